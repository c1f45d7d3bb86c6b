/*
 * Mutable bean of six string fields, each with a plain getter and setter. Nothing here parses,
 * validates or defaults a value, so each field stays null until its setter is called.
 */
package cn.zaldarix.createshare.Model;

public class DetailsGoldInfo {
    private String name;
    private String detail;
    /**
     * is_used and money are held as text, so a caller that needs a flag or a number must convert
     * them itself.
     */
    private String is_used;
    private String money;
    private String note;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIs_used() {
        return is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
