/*
 * Holds a merchant profile: key and owning user id, type, display name, the legal person's name,
 * sex and ID number, region, address, avatar and licence image addresses, coordinates, audit and
 * freeze states, creation time, phone and signature. Unlike the other model classes here, its
 * fields are public and capitalised. Code can read or write them directly as well as through the
 * getters and setters, which do nothing more than that. The full constructor takes all eighteen
 * values.
 */
package cn.zaldarix.createshare.Model;

public class GetMySetInfo {

	/**
	 * Because the fields are public, a direct assignment skips the setter, so logic added to a
	 * setter would not cover such writes.
	 */
	public String Id;//商家的主键
	public String User_id;
	public String Type;//类型
	public String NickName;//商家名称
	public String Name;//商家的法人名字
	public String Sex;//商家法人的性别
	public String Identity;//商家法人的身份证号码
	public String Region;//商家地区
	public String Address;//商家地址
	public String User_img;//商家头像地址
	public String Businessimg;//商家营业执照地址
	/**
	 * The coordinates are strings and must be parsed before any distance calculation.
	 */
	public String Latitude;//纬度
	public String Longitude;//经度
	/**
	 * Audit and freeze are separate text states, and nothing here ties one to the other.
	 */
	public String Audit;//审核状态
	public String Freeze;//冻结状态
	public String Created;
	public String Telphone;
	public String Signature;

	public void setSignature(String signature) {
		// The parameter is lower-case and the field capitalised, so no this. qualifier is needed
		// to tell them apart.
		Signature = signature;
	}

	public String getSignature() {
		return Signature;
	}

	public GetMySetInfo() {
	}

	/**
	 * The parameters follow field order exactly; a call with arguments out of order still compiles
	 * because all of them are Strings.
	 */
	public GetMySetInfo(String id, String user_id, String type, String nickName, String name, String sex, String identity, String region, String address, String user_img, String businessimg, String latitude, String longitude, String audit, String freeze, String created, String telphone, String signature) {
		Id = id;
		User_id = user_id;
		Type = type;
		NickName = nickName;
		Name = name;
		Sex = sex;
		Identity = identity;
		Region = region;
		Address = address;
		User_img = user_img;
		Businessimg = businessimg;
		Latitude = latitude;
		Longitude = longitude;
		Audit = audit;
		Freeze = freeze;
		Created = created;
		Telphone = telphone;
		Signature = signature;
	}

	public String getId() {
		return Id;
	}

	public String getUser_id() {
		return User_id;
	}

	public String getType() {
		return Type;
	}

	public String getNickName() {
		return NickName;
	}

	public String getName() {
		return Name;
	}

	public String getSex() {
		return Sex;
	}

	public String getIdentity() {
		return Identity;
	}

	public String getRegion() {
		return Region;
	}

	public String getAddress() {
		return Address;
	}

	public String getUser_img() {
		return User_img;
	}

	public String getBusinessimg() {
		return Businessimg;
	}

	public String getLatitude() {
		return Latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public String getAudit() {
		return Audit;
	}

	public String getFreeze() {
		return Freeze;
	}

	public String getCreated() {
		return Created;
	}

	public String getTelphone() {
		return Telphone;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setUser_id(String user_id) {
		User_id = user_id;
	}

	public void setType(String type) {
		Type = type;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public void setIdentity(String identity) {
		Identity = identity;
	}

	public void setRegion(String region) {
		Region = region;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setUser_img(String user_img) {
		User_img = user_img;
	}

	public void setBusinessimg(String businessimg) {
		Businessimg = businessimg;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public void setAudit(String audit) {
		Audit = audit;
	}

	public void setFreeze(String freeze) {
		Freeze = freeze;
	}

	public void setCreated(String created) {
		Created = created;
	}

	public void setTelphone(String telphone) {
		Telphone = telphone;
	}
}
