/*
 * Record of seven String fields describing a car entry (brand id, image, name, series id, price,
 * range, brand initial), each with a getter and setter and no conversion or checks.
 */
package cn.zaldarix.createshare.Model;

public class CarBoothInfo {
    /**
     * brandId and serialId are independent; nothing ties a series to its brand here.
     */
    private String brandId;
    private String img; //图片
    private String name; // 名字
    private String serialId; // 车型id
    /**
     * price and continueDistance are kept as text, so no units or number formatting are applied.
     */
    private String price; // 指导价格
    private String continueDistance; //续航里程
    private String letters ; //品牌首字母
    /**
     * Returns the stored initial as given; it is not derived from name or brandId.
     */
    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getSerialId() {
        return serialId;
    }

    public String getPrice() {
        return price;
    }

    public String getContinueDistance() {
        return continueDistance;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setContinueDistance(String continueDistance) {
        this.continueDistance = continueDistance;
    }
}
