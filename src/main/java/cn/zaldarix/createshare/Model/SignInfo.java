/*
 * Describes one sign-up entry of fifteen String fields. Instances are built empty or from fourteen
 * positional arguments; hadteamNum is outside both paths and can only be filled through its
 * setter. Getters return the stored text unchanged, with no parsing or validation.
 */
package cn.zaldarix.createshare.Model;

public class SignInfo {

    private String id;
    private String open_id;
    private String team_num;
    private String pk_system;
    private String address;
    private String pk_name;
    private String pk_type;
    private String describe;
    private String wheel;
    /**
     * sign_up_end_time and created are raw strings. Any time comparison on them needs parsing,
     * since compareTo on strings matches chronological order only when both share one fixed-width
     * format.
     */
    private String sign_up_end_time;
    private String created;
    private String micro_type;
    private String sign_up_teams;
    private String is_host;
    private String hadteamNum;//已报名队伍数

    /**
     * Leaves all fifteen fields null.
     */
    public SignInfo() {
    }

    /**
     * Assigns fourteen fields in declaration order and leaves hadteamNum null. A caller that
     * relies on getHadteamNum must call setHadteamNum after construction.
     */
    public SignInfo(String id, String open_id, String team_num, String pk_system, String address, String pk_name, String pk_type, String describe, String wheel, String sign_up_end_time, String created, String micro_type, String sign_up_teams, String is_host) {
        this.id = id;
        this.open_id = open_id;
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
        this.sign_up_teams = sign_up_teams;
        this.is_host = is_host;
    }

    public String getId() {
        return id;
    }

    public String getOpen_id() {
        return open_id;
    }

    /**
     * team_num and hadteamNum are both text, so comparing "8" against "10" needs Integer.parseInt
     * on each; as strings, "8" sorts after "10".
     */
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

    public String getSign_up_teams() {
        return sign_up_teams;
    }

    public String getIs_host() {
        return is_host;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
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

    public void setSign_up_teams(String sign_up_teams) {
        this.sign_up_teams = sign_up_teams;
    }

    public void setIs_host(String is_host) {
        this.is_host = is_host;
    }

    /**
     * These two accessors are the only way to reach hadteamNum, since no constructor takes it.
     */
    public String getHadteamNum() {
        return hadteamNum;
    }

    public void setHadteamNum(String hadteamNum) {
        this.hadteamNum = hadteamNum;
    }
}
