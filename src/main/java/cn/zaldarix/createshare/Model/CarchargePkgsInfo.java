/*
 * Mutable bean whose money, gift_money, status and create and update times are all strings stored
 * without parsing. Amounts and times stay in whatever format the source supplied.
 */
package cn.zaldarix.createshare.Model;

public class CarchargePkgsInfo {
    private String id;
    /**
     * money and gift_money are independent strings; no sum or check links them.
     */
    private String money;
    private String gift_money;
    /**
     * Free text; the bean enforces no set of allowed values.
     */
    private String status;
    private String create_time;
    private String update_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGift_money() {
        return gift_money;
    }

    public void setGift_money(String gift_money) {
        this.gift_money = gift_money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
