/*
 * Holds one player's foul and action record for a match round. It stores the ids that link the
 * record to an event, team and user, the player's code and round score, and counts for empty
 * penalties, penalties, long shots, rebounds and key assists. It also stores six foul-type counts,
 * a display name and image, a foul total and a free-text foul_msg. Construction is either the
 * empty constructor plus setters or the twenty-argument constructor. foul_msg is not among those
 * arguments, so it stays null until setFoul_msg runs. All values are Strings, and no method
 * derives one from another.
 */
package cn.zaldarix.createshare.Model;

public class GameSwitInfo2 {

    private String id;  //犯规ID

    /**
     * Assigned only by the full constructor and setEvent_id.
     */
    private String event_id;
    private String team_id;   //发起犯规人   战队ID
    private String user_id;   //发起犯规人   用户编号ID
    private String code;//用户的身份码
    private String score; //用户战队该轮获得的分数
    private String sent_empty; //表示空罚
    private String penalty; //点球
    private String long_shots; //远射
    private String rebounds; //篮板
    private String pk_assists; //关键助攻
    /**
     * The six foul_ counts are stored separately, and foul_num is not summed from them here. A
     * caller that changes one count must update the total itself if the two should agree.
     */
    private String foul_thugs; //流氓犯规
    private String foul_stop; //停球犯规
    private String foul_pull; //拉人犯规
    private String foul_pushing; //推人犯规
    private String foul_hit; //打人犯规
    private String foul_mobile; //机器人干扰
    private String jpush_name;  //授权账号
    private String img_user;  //用户头像
    private String foul_num;  //合计

    /**
     * Leaves every field, foul_msg included, null.
     */
    public GameSwitInfo2() {
    }
    /**
     * The field this accessor pair uses is declared just below; Java permits that order, and the
     * field still starts null.
     */
    public void setFoul_msg(String foul_msg) {
        this.foul_msg = foul_msg;
    }

    public String getFoul_msg() {
        return foul_msg;
    }
    /**
     * Not a parameter of the full constructor; only setFoul_msg assigns it.
     */
    private String foul_msg;
    public String getId() {
        return id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSent_empty(String sent_empty) {
        this.sent_empty = sent_empty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public void setLong_shots(String long_shots) {
        this.long_shots = long_shots;
    }

    public void setRebounds(String rebounds) {
        this.rebounds = rebounds;
    }

    public void setPk_assists(String pk_assists) {
        this.pk_assists = pk_assists;
    }

    public void setFoul_thugs(String foul_thugs) {
        this.foul_thugs = foul_thugs;
    }

    public void setFoul_stop(String foul_stop) {
        this.foul_stop = foul_stop;
    }

    public void setFoul_pull(String foul_pull) {
        this.foul_pull = foul_pull;
    }

    public void setFoul_pushing(String foul_pushing) {
        this.foul_pushing = foul_pushing;
    }

    public void setFoul_hit(String foul_hit) {
        this.foul_hit = foul_hit;
    }

    public void setFoul_mobile(String foul_mobile) {
        this.foul_mobile = foul_mobile;
    }

    public void setJpush_name(String jpush_name) {
        this.jpush_name = jpush_name;
    }

    public void setImg_user(String img_user) {
        this.img_user = img_user;
    }

    public void setFoul_num(String foul_num) {
        this.foul_num = foul_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCode() {
        return code;
    }

    public String getScore() {
        return score;
    }

    public String getSent_empty() {
        return sent_empty;
    }

    public String getPenalty() {
        return penalty;
    }

    public String getLong_shots() {
        return long_shots;
    }

    public String getRebounds() {
        return rebounds;
    }

    public String getPk_assists() {
        return pk_assists;
    }

    public String getFoul_thugs() {
        return foul_thugs;
    }

    public String getFoul_stop() {
        return foul_stop;
    }

    public String getFoul_pull() {
        return foul_pull;
    }

    public String getFoul_pushing() {
        return foul_pushing;
    }

    public String getFoul_hit() {
        return foul_hit;
    }

    public String getFoul_mobile() {
        return foul_mobile;
    }

    public String getJpush_name() {
        return jpush_name;
    }

    public String getImg_user() {
        return img_user;
    }

    public String getFoul_num() {
        return foul_num;
    }

    /**
     * Assigns the twenty arguments to their fields in declaration order and leaves foul_msg
     * untouched. Since every parameter is a String, the argument order is the only thing that
     * keeps counts from being mixed up.
     */
    public GameSwitInfo2(String id, String event_id, String team_id, String user_id, String code, String score, String sent_empty, String penalty, String long_shots, String rebounds, String pk_assists, String foul_thugs, String foul_stop, String foul_pull, String foul_pushing, String foul_hit, String foul_mobile, String jpush_name, String img_user, String foul_num) {
        this.id = id;
        this.event_id = event_id;
        this.team_id = team_id;
        this.user_id = user_id;
        this.code = code;
        this.score = score;
        this.sent_empty = sent_empty;
        this.penalty = penalty;
        this.long_shots = long_shots;
        this.rebounds = rebounds;
        this.pk_assists = pk_assists;
        this.foul_thugs = foul_thugs;
        this.foul_stop = foul_stop;
        this.foul_pull = foul_pull;
        this.foul_pushing = foul_pushing;
        this.foul_hit = foul_hit;
        this.foul_mobile = foul_mobile;
        this.jpush_name = jpush_name;
        this.img_user = img_user;
        this.foul_num = foul_num;
    }
}
