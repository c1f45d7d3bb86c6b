/*
 * Mutable bean of a name, an image string and a selection flag that starts false. Setters store
 * values unchecked, and getters return them as last set.
 */
package cn.zaldarix.createshare.Model;

public class SouSouInfo {
    private String name;
    private String img;
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
