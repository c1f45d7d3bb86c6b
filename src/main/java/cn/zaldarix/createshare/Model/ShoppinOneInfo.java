/*
 * Mutable bean of nine string fields with plain getters and setters. Nothing is parsed, defaulted
 * or validated, so each field is null until its setter runs.
 */
package cn.zaldarix.createshare.Model;

public class ShoppinOneInfo {
    private String id;
    private String name;
    private String type;
    private String img;
    /**
     * order is a string, so a lexical sort puts "10" before "9"; numeric ordering needs a parse.
     */
    private String order;
    private String created;
    /**
     * img and origial_img are independent fields, and setting one does not fill the other.
     */
    private String origial_img;
    /**
     * Both prices are text, and nothing here compares or checks them against each other.
     */
    private String shop_price;
    private String xsqg_price;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getOrigial_img() {
        return origial_img;
    }

    public void setOrigial_img(String origial_img) {
        this.origial_img = origial_img;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getXsqg_price() {
        return xsqg_price;
    }

    public void setXsqg_price(String xsqg_price) {
        this.xsqg_price = xsqg_price;
    }
}
