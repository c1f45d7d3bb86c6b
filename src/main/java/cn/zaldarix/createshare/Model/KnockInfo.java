/*
 * Holds one record as thirteen string fields. They are filled one at a time through setters after
 * the empty constructor, or together through the twelve-argument constructor. No accessor parses,
 * checks or converts a value, so each field keeps whatever text it was given, including null. The
 * get/set pairs follow the underscored field names, so any code that fills or reads the object by
 * property name depends on those exact spellings.
 */
package cn.zaldarix.createshare.Model;

/**
 * 返回表单实体类
 */
public class KnockInfo {
    /**
     * Each field starts null and stays null until a setter or the full constructor assigns it.
     */
    private String open;
    private String id;
    private String team_num;
    private String pk_system;
    private String address;
    private String pk_name;
    private String pk_type;
    private String describe;
    private String wheel;
    private String sign_up_end_time;
    private String created;
    private String micro_type;
    private String img;


    /**
     * Leaves every field null, for filling through the setters one value at a time.
     */
    public KnockInfo() {
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    /**
     * Assigns twelve fields by position in declaration order. img is not a parameter, so it stays
     * null until setImg is called. Every parameter is a String, so swapping two arguments still
     * compiles and stores the values in the wrong fields.
     */
    public KnockInfo(String open, String id, String team_num, String pk_system, String address, String pk_name, String pk_type, String describe, String wheel, String sign_up_end_time, String created, String micro_type) {

        this.open = open;
        this.id = id;
        this.team_num = team_num;
        this.pk_system = pk_system;
        this.address = address;
        this.pk_name = pk_name;
        this.pk_type = pk_type;
        this.describe = describe;
        this.wheel = wheel;
        this.sign_up_end_time = sign_up_end_time;
        this.created = created;
        this.micro_type = micro_type;
    }

    public String getOpen() {
        return open;
    }

    public String getId() {
        return id;
    }

    public String getTeam_num() {
        return team_num;
    }

    public String getPk_system() {
        return pk_system;
    }

    public String getAddress() {
        return address;
    }


    public String getPk_name() {
        return pk_name;
    }

    public String getPk_type() {
        return pk_type;
    }


    public String getDescribe() {
        return describe;
    }

    public String getWheel() {
        return wheel;
    }

    public String getSign_up_end_time() {
        return sign_up_end_time;
    }

    public String getCreated() {
        return created;
    }

    public String getMicro_type() {
        return micro_type;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTeam_num(String team_num) {
        this.team_num = team_num;
    }

    public void setPk_system(String pk_system) {
        this.pk_system = pk_system;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPk_name(String pk_name) {
        this.pk_name = pk_name;
    }

    public void setPk_type(String pk_type) {
        this.pk_type = pk_type;
    }


    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setWheel(String wheel) {
        this.wheel = wheel;
    }

    public void setSign_up_end_time(String sign_up_end_time) {
        this.sign_up_end_time = sign_up_end_time;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setMicro_type(String micro_type) {
        this.micro_type = micro_type;
    }
}
