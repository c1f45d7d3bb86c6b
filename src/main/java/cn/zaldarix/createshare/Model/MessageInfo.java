/*
 * Holds one message record as fourteen string fields, filled through setters or one of two
 * positional constructors. The constructors differ only in msg_type: the eleven-argument form sets
 * it, and the ten-argument form leaves it null. Neither constructor touches lead_user_read,
 * send_user or is_me, which only their setters assign. Values are stored and returned unchanged,
 * without parsing or checks.
 */
package cn.zaldarix.createshare.Model;

public class MessageInfo {
    //消息实体类
    private String id;
    private String pk_type;
    private String team_id;
    private String set_team_id;
    private String event_id;
    private String lead_id;
    private String is_ok;
    private String msg;
    private String created;
    private String is_failure;
    private String lead_user_read;
    private String send_user;
    private String msg_type;
    private String is_me;

    public void setLead_user_read(String lead_user_read) {
        this.lead_user_read = lead_user_read;
    }

    public void setIs_me(String is_me) {
        this.is_me = is_me;
    }

    public String getLead_user_read() {
        return lead_user_read;
    }

    public String getIs_me() {
        return is_me;
    }

    public void setSend_user(String send_user) {
        this.send_user = send_user;
    }

    public String getSend_user() {
        return send_user;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }


    public String getMsg_type() {
        return msg_type;
    }

    /**
     * Assigns the same ten fields as the shorter constructor, then msg_type, all by position.
     * Every argument is a String, so a call with misordered arguments still compiles.
     */
    public MessageInfo(String id, String pk_type, String team_id, String set_team_id, String event_id, String lead_id, String is_ok, String msg, String created, String is_failure, String msg_type) {
        this.id = id;
        this.pk_type = pk_type;
        this.team_id = team_id;
        this.set_team_id = set_team_id;
        this.event_id = event_id;
        this.lead_id = lead_id;
        this.is_ok = is_ok;
        this.msg = msg;
        this.created = created;
        this.is_failure = is_failure;
        this.msg_type = msg_type;
    }

    /**
     * Leaves all fields null for filling through the setters.
     */
    public MessageInfo() {

    }

    /**
     * Sets ten fields by position and leaves msg_type, lead_user_read, send_user and is_me null.
     */
    public MessageInfo(String id, String pk_type, String team_id, String set_team_id, String event_id, String lead_id, String is_ok, String msg, String created, String is_failure) {

        this.id = id;
        this.pk_type = pk_type;
        this.team_id = team_id;
        this.set_team_id = set_team_id;
        this.event_id = event_id;
        this.lead_id = lead_id;
        this.is_ok = is_ok;
        this.msg = msg;
        this.created = created;
        this.is_failure = is_failure;

    }

    public String getId() {
        return id;
    }

    public String getPk_type() {
        return pk_type;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getSet_team_id() {
        return set_team_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getLead_id() {
        return lead_id;
    }

    public String getIs_ok() {
        return is_ok;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreated() {
        return created;
    }

    public String getIs_failure() {
        return is_failure;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPk_type(String pk_type) {
        this.pk_type = pk_type;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setSet_team_id(String set_team_id) {
        this.set_team_id = set_team_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setLead_id(String lead_id) {
        this.lead_id = lead_id;
    }

    public void setIs_ok(String is_ok) {
        this.is_ok = is_ok;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setIs_failure(String is_failure) {
        this.is_failure = is_failure;
    }

}
