/*
 * Flat record of 33 String fields, each with a matching getter and setter. The fields cover place
 * and time (address, coordinates, start and end), team and referee ids, scores, per-type foul
 * tallies and per-player statistics, plus status flags and a fee. No method computes, parses or
 * checks anything, so every number, flag and time is held as text, and consistency between related
 * fields is left to whoever fills them.
 */
package cn.zaldarix.createshare.Model;

public class AutsInfo {

    /**
     * id, address_id and team_id are independent identifiers; setting one never changes another.
     */
    private String id;
    private String address_id;
    /**
     * start_time and end_time are raw strings; no ordering between them is enforced.
     */
    private String start_time;
    private String end_time;
    private String type;
    private String created;
    /**
     * address_name, address and address_id are three separate fields, and none is derived from the
     * others.
     */
    private String address_name;
    /**
     * latitude and longitude are held as text, so a caller must parse them before doing any
     * distance or map arithmetic.
     */
    private String latitude;
    private String longitude;
    private String name;
    private String telphone;
    private String img;
    private String address_img;
    private String homeowners;
    /**
     * team_score and score are stored separately; neither is recomputed from the other or from the
     * statistics fields.
     */
    private String team_score;//当前分数
    private String team_id;
    /**
     * The six foul_* fields are independent text counts and do not add up into foul_num by
     * themselves.
     */
    private String foul_thugs;//恶意犯规
    private String foul_stop;//阻挡犯规
    private String foul_pull;//拉人犯规
    private String foul_pushing;//推人犯规
    private String foul_hit;//撞人犯规
    private String foul_mobile;//手机使用
    private String score; //总分
    private String rebounds; //篮板
    private String pk_assists; //助攻
    private String penalty;   //罚球
    private String sent_empty;   //盖帽
    /**
     * foul_num is stored as given, not summed from the foul_* fields, so it can disagree with
     * them.
     */
    private String foul_num;   //犯规次数
    /**
     * is_over is a String flag, so callers compare its text rather than testing a boolean.
     */
    private String is_over;//是否结束
    private String address;
    private String referee_id;//裁判
    /**
     * is_invitation is a String flag with no fixed set of allowed values enforced here.
     */
    private String is_invitation;//邀请队员是否加入
/**
 * fee is text, so parse it before any arithmetic; null means it was never set.
 */
private String fee;//报名费
    /**
     * Returns is_over exactly as stored, possibly null.
     */
    public String getIs_over() {
        return is_over;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress_img(String address_img) {
        this.address_img = address_img;
    }

    public String getAddress_img() {
        return address_img;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    public void setRebounds(String rebounds) {
        this.rebounds = rebounds;
    }

    public String getRebounds() {
        return rebounds;
    }

    public void setPk_assists(String pk_assists) {
        this.pk_assists = pk_assists;
    }

    public String getPk_assists() {
        return pk_assists;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public String getPenalty() {
        return penalty;
    }

    public void setSent_empty(String sent_empty) {
        this.sent_empty = sent_empty;
    }

    public String getSent_empty() {
        return sent_empty;
    }

    /**
     * Returns the stored foul count text; it is not derived from the individual foul fields.
     */
    public String getFoul_num() {
        return foul_num;
    }

    public void setFoul_num(String foul_num) {
        this.foul_num = foul_num;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setHomeowners(String homeowners) {
        this.homeowners = homeowners;
    }

    public String getHomeowners() {
        return homeowners;
    }

    /**
     * Stores referee_id without checking it against any other field.
     */
    public void setReferee_id(String referee_id) {
        this.referee_id = referee_id;
    }

    public String getReferee_id() {
        return referee_id;
    }

    public String getId() {
        return id;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getType() {
        return type;
    }

    public String getCreated() {
        return created;
    }

    public String getAddress_name() {
        return address_name;
    }

    /**
     * Returns latitude unparsed; an empty or malformed value passes through unchanged.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getTeam_score() {
        return team_score;
    }

    public String getTeam_id() {
        return team_id;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTeam_score(String team_score) {
        this.team_score = team_score;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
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

    /**
     * Returns is_invitation as stored, null until setIs_invitation is called.
     */
    public String getIs_invitation() {
        return is_invitation;
    }

    public void setIs_invitation(String is_invitation) {
        this.is_invitation = is_invitation;
    }

    public String getFee() {
        return fee;
    }

    /**
     * Stores fee as given; no numeric or currency formatting is applied.
     */
    public void setFee(String fee) {
        this.fee = fee;
    }
}
