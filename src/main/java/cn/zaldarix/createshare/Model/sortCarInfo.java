/*
 * Mutable bean of six string fields with plain getters and setters. Values are kept as given and
 * are null until set.
 */
package cn.zaldarix.createshare.Model;

public class sortCarInfo {
    /**
     * serialId is a string, and no uniqueness is enforced.
     */
    private String serialId;
    private String name;
    private String img;
    /**
     * price and continueDistance are text, so sorting them as strings places "100" before "90"; a
     * numeric sort needs each value parsed first.
     */
    private String price;
    private String continueDistance;
    private String type;

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getContinueDistance() {
        return continueDistance;
    }

    public void setContinueDistance(String continueDistance) {
        this.continueDistance = continueDistance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
