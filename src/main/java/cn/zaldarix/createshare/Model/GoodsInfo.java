/*
 * Mutable bean of six string fields and a selection flag, each with a plain getter and setter that
 * store values unchecked.
 */
package cn.zaldarix.createshare.Model;

public class GoodsInfo {
    private String id;
    private String goods_id;
    private String style;
    /**
     * num and price are text, so a total must be parsed by the caller: for example, parsing "2"
     * and "3.5" gives 7.0, while an empty string throws NumberFormatException under
     * Double.parseDouble.
     */
    private String num;
    private String img;
    private String price;
    /**
     * Defaults to false on each new instance.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
