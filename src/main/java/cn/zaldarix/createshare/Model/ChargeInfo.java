/*
 * Holds one record of strings covering names, contact details, opening time, coordinates, region,
 * charger and gun counts, distance, image, price and service, plus a nested ChargeCurrentFee. Each
 * setter stores its argument as given and each getter returns it, with no parsing, defaults or
 * checks. Numeric text such as coordinates and counts must be converted by whoever reads it.
 */
package cn.zaldarix.createshare.Model;

public class ChargeInfo {
    private String id;
    private String name;
    private String address;
    private String tel;
    private String open_time;
    private String created;
    /**
     * Coordinates are strings; converting them to numbers is left to callers, and a null or
     * malformed value passes through unchanged.
     */
    private String latitude;
    private String longitude;
    private String provinces;
    private String city;
    private String ac;
    private String dc;
    /**
     * Each count is stored on its own as text; the class keeps no relation between ac_sum, dc_sum,
     * gun_sum and gun_use.
     */
    private String ac_sum;
    private String dc_sum;
    private String gun_sum;
    private String gun_use;
    /**
     * Stored as supplied; this class does not compute it from the coordinates.
     */
    private String distance;
    private String img;
    /**
     * These price and service fields are separate from the ones inside fee; setting one does not
     * change the other.
     */
    private String price;
    private String service;
    /**
     * Kept as a string, not a boolean, so callers compare its text to decide the flag.
     */
    private String is_join_activity_reduce_service_money;
    /**
     * Null until setFee is called; getFee returns the very object that was set, whose own values
     * cannot change after construction.
     */
    private ChargeCurrentFee fee;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getProvinces() {
        return provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getAc_sum() {
        return ac_sum;
    }

    public void setAc_sum(String ac_sum) {
        this.ac_sum = ac_sum;
    }

    public String getDc_sum() {
        return dc_sum;
    }

    public void setDc_sum(String dc_sum) {
        this.dc_sum = dc_sum;
    }

    public String getGun_sum() {
        return gun_sum;
    }

    public void setGun_sum(String gun_sum) {
        this.gun_sum = gun_sum;
    }

    public String getGun_use() {
        return gun_use;
    }

    public void setGun_use(String gun_use) {
        this.gun_use = gun_use;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getIs_join_activity_reduce_service_money() {
        return is_join_activity_reduce_service_money;
    }

    public void setIs_join_activity_reduce_service_money(String is_join_activity_reduce_service_money) {
        this.is_join_activity_reduce_service_money = is_join_activity_reduce_service_money;
    }

    public ChargeCurrentFee getFee() {
        return fee;
    }

    public void setFee(ChargeCurrentFee fee) {
        this.fee = fee;
    }
}
