/*
 * Plain record of eleven String fields describing an address entry, each with a getter and setter.
 * Nothing is parsed, checked or derived, so every value stays exactly as set and is null until
 * then.
 */
package cn.zaldarix.createshare.Model;

public class AddressInfo {

    private String id;
    private String user_id;
    private String consignee;
    /**
     * region_id and region are stored independently; no code here keeps one consistent with the
     * other.
     */
    private String region_id;
    private String address;
    private String zipcode;
    /**
     * tel and mobile are separate fields, and neither is required or validated.
     */
    private String tel;
    private String mobile;
    /**
     * created is kept as raw text, with no date parsing or formatting.
     */
    private String created;
    /**
     * is_default is a String rather than a boolean, so callers must compare its text to decide
     * whether the address is the default.
     */
    private String is_default;
    private String region;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getConsignee() {
        return consignee;
    }


    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getTel() {
        return tel;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreated() {
        return created;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getRegion() {
        return region;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    /**
     * Returns region_id as stored; it may still be null if setRegion_id was never called.
     */
    public String getRegion_id() {
        return region_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
