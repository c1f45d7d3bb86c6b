/*
 * Record of eleven String fields holding charging readings and identifiers (voltage, current,
 * power, electricity, time, money, rate, pile and gun ids, model), each with a getter and setter.
 * Nothing is computed or checked.
 */
package cn.zaldarix.createshare.Model;

public class CompetInfo {
    private String id;
    /**
     * voltage, current, power and electricity are stored independently; power is never recomputed
     * from voltage times current, so the values can disagree.
     */
    private String voltage;
    /**
     * charge_time is raw text with no unit or format applied.
     */
    private String charge_time;
    private String current;
    private String electricity;
    private String power;
    /**
     * money and rate are text, and money is not derived from rate and electricity.
     */
    private String money;
    private String rate;
    /**
     * pile_id and gun_id are separate identifiers; nothing here checks that a gun belongs to a
     * pile.
     */
    private String pile_id;
    private String gun_id;
    private String model;

    public String getId() {
        return id;
    }

    public String getVoltage() {
        return voltage;
    }

    public String getCharge_time() {
        return charge_time;
    }

    public String getCurrent() {
        return current;
    }

    public String getElectricity() {
        return electricity;
    }

    public String getPower() {
        return power;
    }

    public String getMoney() {
        return money;
    }

    public String getRate() {
        return rate;
    }

    public String getPile_id() {
        return pile_id;
    }

    public String getGun_id() {
        return gun_id;
    }

    public String getModel() {
        return model;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public void setCharge_time(String charge_time) {
        this.charge_time = charge_time;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setPile_id(String pile_id) {
        this.pile_id = pile_id;
    }

    public void setGun_id(String gun_id) {
        this.gun_id = gun_id;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
