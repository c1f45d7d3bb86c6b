/*
 * Describes one search-result item of twelve String fields with paired accessors. There is no
 * constructor beyond the implicit no-argument one, so every field starts null and is filled only
 * through setters. Accessors are declared in no fixed order, but each getter and setter touches
 * only its own field.
 */
package cn.zaldarix.createshare.Model;

public class SearchListInfo {

    private String id;
    private String parent_id;
    private String is_hot;
    /**
     * A field named order is an ordinary String here; this class does not use it to sort anything.
     */
    private String order;
    private String num;
    private String type_img;
    private String xsqg_price;
    private String original_img;
    private String type_name;
    private String name;
    private String shop_price;
    private String pay_num;


    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setType_img(String type_img) {
        this.type_img = type_img;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getOrder() {
        return order;
    }

    public String getNum() {
        return num;
    }

    public String getType_img() {
        return type_img;
    }

    /**
     * xsqg_price and shop_price are text, so comparing prices needs parsing first. As strings,
     * "9.90".compareTo("10.00") is positive, which would put the cheaper item last.
     */
    public String getXsqg_price() {
        return xsqg_price;
    }

    public void setXsqg_price(String xsqg_price) {
        this.xsqg_price = xsqg_price;
    }

    public  String getType_name() {
        return type_name;
    }

    public  void setType_name(String type_name) {
        this.type_name = type_name;
    }
    public String getId() {
        return id;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getName() {
        return name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getPay_num() {
        return pay_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public void setPay_num(String pay_num) {
        this.pay_num = pay_num;
    }
}
