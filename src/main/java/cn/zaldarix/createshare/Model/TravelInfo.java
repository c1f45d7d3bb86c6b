/*
 * Mutable bean with the same twelve string fields as Travel, but with setters and without
 * Parcelable support. To pass one through a Parcel, its values must first be copied, for example
 * into the Travel constructor.
 */
package cn.zaldarix.createshare.Model;

public class TravelInfo {
    private String id;
    private String company_name;
    private String company_address;
    private String company_tel;
    private String image;
    private String url;
    /**
     * price and continues are text, so any numeric use requires the caller to parse them.
     */
    private String price;
    private String continues;
    /**
     * lat and lng are strings with no range check; map code must parse them, which fails on null
     * or non-numeric text.
     */
    private String lat;
    private String lng;
    private String car_id;
    /**
     * is_collect is text rather than boolean, so a reader compares it against whatever string
     * values the data uses.
     */
    private String is_collect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_tel() {
        return company_tel;
    }

    public void setCompany_tel(String company_tel) {
        this.company_tel = company_tel;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getContinues() {
        return continues;
    }

    public void setContinues(String continues) {
        this.continues = continues;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }
}
