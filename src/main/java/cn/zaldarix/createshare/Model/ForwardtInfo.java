/*
 * Mutable bean of nine string fields with paired getters and setters. Values are stored as given,
 * with no parsing or validation, and each stays null until set.
 */
package cn.zaldarix.createshare.Model;

public class ForwardtInfo {
    private String id;
    private String user_id;
    private String order_id;
    private String category;
    private String type;
    /**
     * money is text, so adding or comparing amounts needs a parse by the caller, which fails on
     * null or non-numeric values.
     */
    private String money;
    private String towards;
    /**
     * time and created are separate fields with no format enforced and no link between them in
     * this class.
     */
    private String time;
    private String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTowards() {
        return towards;
    }

    public void setTowards(String towards) {
        this.towards = towards;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
