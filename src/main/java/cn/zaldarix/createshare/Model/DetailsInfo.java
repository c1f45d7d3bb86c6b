/*
 * Describes one charging gun's state: identifiers, gun type, charge and link status, live voltage,
 * current and power readings, and reservation and VIP flags. Every value, the flags included, is a
 * String with a plain getter and setter. The class relies on the implicit constructor, so all
 * fields begin null.
 */
package cn.zaldarix.createshare.Model;

public class DetailsInfo {
    private String id;  //充电桩ID
    private String pile_id; //编码
    private String gun_type;  //直流，交流
    private String gun_state;  //充电状态
    private String gun_link_status;  //连接状态
    /**
     * Readings are kept as text, and power is stored on its own rather than computed from voltage
     * and current.
     */
    private String charge_voltage;   //电压
    private String charge_current;    //电流
    private String charge_power;    //功率
    private String txt_ac;
    /**
     * The flags are strings, not booleans, so callers compare them against the text the data uses
     * and must handle null.
     */
    private String is_reserve;  //是否预约
    private String is_Vip;  //是否vip
    private String num;

    public String getIs_reserve() {
        return is_reserve;
    }

    public String getIs_Vip() {
        return is_Vip;
    }

    public void setIs_Vip(String is_Vip) {
        this.is_Vip = is_Vip;
    }

    public void setIs_reserve(String is_reserve) {
        this.is_reserve = is_reserve;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPile_id(String pile_id) {
        this.pile_id = pile_id;
    }

    public void setGun_type(String gun_type) {
        this.gun_type = gun_type;
    }

    public void setGun_state(String gun_state) {
        this.gun_state = gun_state;
    }

    public void setGun_link_status(String gun_link_status) {
        this.gun_link_status = gun_link_status;
    }

    public void setCharge_voltage(String charge_voltage) {
        this.charge_voltage = charge_voltage;
    }

    public void setCharge_current(String charge_current) {
        this.charge_current = charge_current;
    }

    public void setCharge_power(String charge_power) {
        this.charge_power = charge_power;
    }

    public void setTxt_ac(String txt_ac) {
        this.txt_ac = txt_ac;
    }

    public String getId() {
        return id;
    }

    public String getPile_id() {
        return pile_id;
    }

    public String getGun_type() {
        return gun_type;
    }

    public String getGun_state() {
        return gun_state;
    }

    public String getGun_link_status() {
        return gun_link_status;
    }

    public String getCharge_voltage() {
        return charge_voltage;
    }

    public String getCharge_current() {
        return charge_current;
    }

    public String getCharge_power() {
        return charge_power;
    }

    public String getTxt_ac() {
        return txt_ac;
    }
}
