/*
 * Record of eight String fields for a car entry (id, name, price, creation time, several image
 * fields and a parameter URL), each with a getter and setter, with no parsing or validation.
 */
package cn.zaldarix.createshare.Model;

public class CarInfo {
    private String id;
    /**
     * cover, info_img and img_url are three separate image values; none falls back to another when
     * null.
     */
    private String cover;
    private String info_img;
    private String name;
    /**
     * parameter_url is stored as given, with no URL format check.
     */
    private String parameter_url;
    private String img_url;
    /**
     * created is raw text; no date parsing is done.
     */
    private String created;
    /**
     * price is a String, so parse it before any arithmetic.
     */
    private String price;
    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getInfo_img() {
        return info_img;
    }

    public String getName() {
        return name;
    }

    public String getParameter_url() {
        return parameter_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCreated() {
        return created;
    }

    public String getPrice() {
        return price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setInfo_img(String info_img) {
        this.info_img = info_img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParameter_url(String parameter_url) {
        this.parameter_url = parameter_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
