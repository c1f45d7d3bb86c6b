/*
 * Holds one charging order record: order, user, gun and pile identifiers, type and parameter,
 * charged power and date, paid, refunded and cash amounts, timing, payment way, status and a
 * count. Two fields have defaults: selected starts false and parking starts as an empty string. A
 * fresh instance can therefore be toggled or shown before any setter runs. selected is the only
 * boolean field, and apart from its own getter and setter no member reads or changes it.
 */
package cn.zaldarix.createshare.Model;

public class EndFragInfo {
    private String id;
    private String order_id;
    private String user_id;
    private String gun_id;
    private String pile_id;
    private String type;
    private String param;
    private String carcharge_power;
    private String carchargedate;
    /**
     * Money amounts are strings, so any arithmetic, such as the amount net of the refund, must
     * parse them first; no method here does so.
     */
    private String pay_money;
    private String refund_money;
    private String is_over;
    /**
     * end_time and forecast_time are stored independently; neither is derived from the other or
     * from created.
     */
    private String end_time;
    private String forecast_time;
    private String created;
    private String pay_way;
    private String cash_money;
    private String status;
    private String count;
    /**
     * A new record counts as unselected until setSelected(true) is called.
     */
    private boolean selected = false;
    /**
     * Starts as "" rather than null, so getParking returns "" until it is set. setParking(null)
     * can still make it null.
     */
    private String parking = "";

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    /**
     * The boolean getter uses the is prefix, so bean-style readers see a property named selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCarchargedate() {
        return carchargedate;
    }

    public void setCarchargedate(String carchargedate) {
        this.carchargedate = carchargedate;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getCash_money() {
        return cash_money;
    }



    public String getStatus() {
        return status;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public void setCash_money(String cash_money) {
        this.cash_money = cash_money;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getGun_id() {
        return gun_id;
    }

    public String getPile_id() {
        return pile_id;
    }

    public String getType() {
        return type;
    }

    public String getParam() {
        return param;
    }

    public String getCarcharge_power() {
        return carcharge_power;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public String getIs_over() {
        return is_over;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getForecast_time() {
        return forecast_time;
    }

    public String getCreated() {
        return created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setGun_id(String gun_id) {
        this.gun_id = gun_id;
    }

    public void setPile_id(String pile_id) {
        this.pile_id = pile_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setCarcharge_power(String carcharge_power) {
        this.carcharge_power = carcharge_power;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public void setRefund_money(String refund_money) {
        this.refund_money = refund_money;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setForecast_time(String forecast_time) {
        this.forecast_time = forecast_time;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
