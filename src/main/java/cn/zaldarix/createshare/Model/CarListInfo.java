/*
 * Plain mutable bean for one car entry. Every field is a string kept exactly as set, with getters
 * and setters that neither parse nor check. Prices, years and dates therefore stay text that
 * readers must convert themselves.
 */
package cn.zaldarix.createshare.Model;

public class CarListInfo {
    private String id;
    private String name;
    /**
     * price and shop_price are separate fields; nothing here relates one to the other or checks
     * their format.
     */
    private String price;
    private String years;
    private String created;
    private String car_kw_id;
    /**
     * Spelled gounp_id in the field and both accessors, so code reading or setting it must use
     * that spelling.
     */
    private String gounp_id;
    private String car_type;
    private String shop_price;
    /**
     * Held as plain text; no address parsing or validation happens here.
     */
    private String finance_url;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCar_kw_id() {
        return car_kw_id;
    }

    public void setCar_kw_id(String car_kw_id) {
        this.car_kw_id = car_kw_id;
    }

    public String getGounp_id() {
        return gounp_id;
    }

    public void setGounp_id(String gounp_id) {
        this.gounp_id = gounp_id;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getFinance_url() {
        return finance_url;
    }

    public void setFinance_url(String finance_url) {
        this.finance_url = finance_url;
    }
}
