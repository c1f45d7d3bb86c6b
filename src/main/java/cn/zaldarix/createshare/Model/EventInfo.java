/*
 * Mutable bean of seventeen text fields and one boolean flag, with a getter and setter for each.
 * The setters store exactly what they are given with no checks, so any field may be null, empty or
 * malformed, and a reader sees only the latest value set. No method reads one field to compute
 * another.
 */
package cn.zaldarix.createshare.Model;

public class EventInfo {
    private String id;
    private String carrental_deviceNum;
    private String classify;
    private String coverage;
    /**
     * created, day, start_time and end_time are plain strings: no format is enforced, and ordering
     * or comparing them as times is left to callers.
     */
    private String created;
    private String day;
    private String franchise;
    private String user_id;
    /**
     * totalMileage and money are also kept as text, so arithmetic on them needs an explicit parse
     * that fails on empty or malformed input.
     */
    private String totalMileage;
    /**
     * order_id and user_id are stored as strings, so ids with leading zeros or non-numeric text
     * pass through unchanged.
     */
    private String order_id;
    private String level;
    private String start_time;
    private String end_time;
    private String type;
    private String name;
    private String car_plate;
    private String money;
    /**
     * Not tied to any other field; as a primitive it starts false on each new instance and changes
     * only through setSelected.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarrental_deviceNum() {
        return carrental_deviceNum;
    }

    public void setCarrental_deviceNum(String carrental_deviceNum) {
        this.carrental_deviceNum = carrental_deviceNum;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getCoverage() {
        return coverage;
    }

    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getFranchise() {
        return franchise;
    }

    public void setFranchise(String franchise) {
        this.franchise = franchise;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public void setCar_plate(String car_plate) {
        this.car_plate = car_plate;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Returns the flag as last set, or false if setSelected was never called.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
