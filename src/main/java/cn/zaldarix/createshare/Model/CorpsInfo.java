/*
 * Holds one player's match statistics together with the team, role, avatar and level labels,
 * keeping every value as a String. An instance is built either empty and filled through setters,
 * or through the seventeen-argument constructor, and is then read back through plain getters. No
 * method computes, checks or converts anything. team_id has a setter and a getter but is not a
 * constructor parameter, so it is the one field that must be set separately after either
 * constructor runs.
 */
package cn.zaldarix.createshare.Model;

public class CorpsInfo {
    /**
     * Both constructors leave this null; only setTeam_id assigns it.
     */
    private String team_id; //战队ID
    private String odds; //团队单双数
    /**
     * Counts and scores are stored as text, so any comparison or arithmetic needs parsing first,
     * and a null or non-numeric value is passed through unchanged.
     */
    private String long_shots; //远射数量
    private String rebounds;   //篮板数量
    private String penalty;   //点球数量
    private String pk_assists;  //关键助攻次数
    private String attack;
    private String comprehensive;  //综合得分
    private String score;   //获得比赛分数
    private String professional_name;  //角色名称
    private String team_name;   //战队名称
    private String id;  //事件记录表ID
    private String img_user;    //用户图像地址
    private String jpush_name;  //用户账号
    /**
     * Stored on its own: nothing here adds up the individual counts to produce it, so it can
     * disagree with them if they are set separately.
     */
    private String sum;    //合计
    /**
     * The three level fields sit side by side, and none is derived from another.
     */
    private String level_name;
    private String level_num;   //等级
    private String level;


    /**
     * Every field starts null, so callers fill values through setters before reading them.
     */
    public CorpsInfo() {


    }

    /**
     * Assigns each argument to its same-named field, and team_id stays null. Because all seventeen
     * parameters are Strings, swapping two arguments still compiles, so call sites must keep
     * exactly this order.
     */
    public CorpsInfo(String odds, String long_shots, String rebounds, String penalty, String pk_assists, String attack, String comprehensive, String score, String professional_name, String team_name, String id, String img_user, String jpush_name, String sum, String level_name, String level_num, String level) {
        this.odds = odds;
        this.long_shots = long_shots;
        this.rebounds = rebounds;
        this.penalty = penalty;
        this.pk_assists = pk_assists;
        this.attack = attack;
        this.comprehensive = comprehensive;
        this.score = score;
        this.professional_name = professional_name;
        this.team_name = team_name;
        this.id = id;
        this.img_user = img_user;
        this.jpush_name = jpush_name;
        this.sum = sum;
        this.level_name = level_name;
        this.level_num = level_num;
        this.level = level;
    }

    /**
     * The only way to give team_id a value.
     */
    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getOdds() {
        return odds;
    }

    public String getLong_shots() {
        return long_shots;
    }

    public String getRebounds() {
        return rebounds;
    }

    public String getPenalty() {
        return penalty;
    }

    public String getPk_assists() {
        return pk_assists;
    }

    public String getAttack() {
        return attack;
    }

    public String getComprehensive() {
        return comprehensive;
    }

    public String getScore() {
        return score;
    }

    public String getProfessional_name() {
        return professional_name;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getId() {
        return id;
    }

    public String getImg_user() {
        return img_user;
    }

    public String getJpush_name() {
        return jpush_name;
    }

    public String getSum() {
        return sum;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getLevel_num() {
        return level_num;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Setters overwrite without any check, and passing null clears the field.
     */
    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setLong_shots(String long_shots) {
        this.long_shots = long_shots;
    }

    public void setRebounds(String rebounds) {
        this.rebounds = rebounds;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public void setPk_assists(String pk_assists) {
        this.pk_assists = pk_assists;
    }

    public void setAttack(String attack) {
        this.attack = attack;
    }

    public void setComprehensive(String comprehensive) {
        this.comprehensive = comprehensive;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setProfessional_name(String professional_name) {
        this.professional_name = professional_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_user(String img_user) {
        this.img_user = img_user;
    }

    public void setJpush_name(String jpush_name) {
        this.jpush_name = jpush_name;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setLevel_num(String level_num) {
        this.level_num = level_num;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
