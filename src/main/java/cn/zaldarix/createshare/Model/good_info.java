/*
 * Mutable bean of four string fields with plain getters and setters that store values unchecked.
 */
package cn.zaldarix.createshare.Model;

public class good_info {
    private String name;
    private String original_img;
    /**
     * goods_price and goods_num are text, so a line total needs both parsed: for example, "12.5"
     * and "2" give 25.0, while an empty string fails the parse.
     */
    private String goods_price;
    private String goods_num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }
}
