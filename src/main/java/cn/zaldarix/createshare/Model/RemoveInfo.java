/*
 * Represents one user-like record of 23 String fields. It is built either empty and filled through
 * setters, or in one step through the constructor that takes every field in declaration order.
 * Getters return what was stored without conversion, so values that look numeric or flag-like,
 * such as user_height, age, isvalid or is_care, remain text and must be parsed by whoever reads
 * them. Nothing in the class validates, trims or cross-checks fields, and no field depends on
 * another.
 */
package cn.zaldarix.createshare.Model;

public class RemoveInfo {

    private String id;
    private String username;
    private String sex;
    private String user_height;
    private String user_weight;
    private String energy;
    private String current_city;
    private String jpush_name;
    private String sport_type;
    private String telphone;
    private String age;
    private String sign;
    private String img_user;
    private String last_login;
    private String ydq_bg;
    private String session_id;
    private String platform;
    private String client;
    private String created;
    private String idfa;
    private String isvalid;
    private String nickname;
    private String is_care;

    /**
     * Every one of the 23 fields starts as null here.
     */
    public RemoveInfo() {
    }

    /**
     * Parameter order follows the field declarations exactly. With 23 String parameters, shifting
     * one argument by a position still compiles: supplying telphone where age is expected
     * misplaces every value after it. Filling fields through the named setters avoids depending on
     * this positional order.
     */
    public RemoveInfo(String id, String username, String sex, String user_height, String user_weight, String energy, String current_city, String jpush_name, String sport_type, String telphone, String age, String sign, String img_user, String last_login, String ydq_bg, String session_id, String platform, String client, String created, String idfa, String isvalid, String nickname, String is_care) {
        this.id = id;
        this.username = username;
        this.sex = sex;
        this.user_height = user_height;
        this.user_weight = user_weight;
        this.energy = energy;
        this.current_city = current_city;
        this.jpush_name = jpush_name;
        this.sport_type = sport_type;
        this.telphone = telphone;
        this.age = age;
        this.sign = sign;
        this.img_user = img_user;
        this.last_login = last_login;
        this.ydq_bg = ydq_bg;
        this.session_id = session_id;
        this.platform = platform;
        this.client = client;
        this.created = created;
        this.idfa = idfa;
        this.isvalid = isvalid;
        this.nickname = nickname;
        this.is_care = is_care;
    }

    /**
     * Each setter replaces exactly one field with its argument as given, accepting null or an
     * empty string, and leaves the other 22 fields untouched.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Height and weight are held as text, so any arithmetic first needs a parse such as
     * Double.parseDouble, which throws NumberFormatException on blank or non-numeric text.
     */
    public void setUser_height(String user_height) {
        this.user_height = user_height;
    }

    public void setUser_weight(String user_weight) {
        this.user_weight = user_weight;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public void setCurrent_city(String current_city) {
        this.current_city = current_city;
    }

    public void setJpush_name(String jpush_name) {
        this.jpush_name = jpush_name;
    }

    public void setSport_type(String sport_type) {
        this.sport_type = sport_type;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setImg_user(String img_user) {
        this.img_user = img_user;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public void setYdq_bg(String ydq_bg) {
        this.ydq_bg = ydq_bg;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIs_care(String is_care) {
        this.is_care = is_care;
    }

    /**
     * Each getter hands back the field's current reference, which is null when neither a
     * constructor argument nor a setter supplied it.
     */
    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getSex() {
        return sex;
    }

    public String getUser_height() {
        return user_height;
    }

    public String getUser_weight() {
        return user_weight;
    }

    public String getEnergy() {
        return energy;
    }

    public String getCurrent_city() {
        return current_city;
    }

    public String getJpush_name() {
        return jpush_name;
    }

    public String getSport_type() {
        return sport_type;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getAge() {
        return age;
    }

    public String getSign() {
        return sign;
    }

    public String getImg_user() {
        return img_user;
    }

    /**
     * last_login and created are plain strings. Comparing two of them with compareTo orders them
     * by characters, not by time, unless both share one fixed-width format.
     */
    public String getLast_login() {
        return last_login;
    }

    public String getYdq_bg() {
        return ydq_bg;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getClient() {
        return client;
    }

    public String getCreated() {
        return created;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getIsvalid() {
        return isvalid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIs_care() {
        return is_care;
    }
}
