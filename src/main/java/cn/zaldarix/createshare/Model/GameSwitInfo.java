/*
 * Represents a match row joined with one team's side of it. It holds the match id, venue, referee,
 * times, state, and winner and loser ids, plus that team's id, score, colour group, image and
 * name. Two construction paths exist: the empty constructor followed by setters, or the
 * sixteen-argument constructor, which fills every field except is_over and name. Those two
 * therefore need their setters even after the full constructor. Every value is a String with a
 * direct accessor, and there is no other logic.
 */
package cn.zaldarix.createshare.Model;

public class GameSwitInfo {

    private String color;//战队颜色
    private String id;//比赛场次ID
    private String address_id;  //比赛地址ID
    private String referee_id;//负责裁判ID
    private String start_time;//比赛开始时间
    private String end_time;//比赛结束时间
    /**
     * The state held here and the is_over flag are separate fields, and nothing keeps the two
     * consistent.
     */
    private String type;//比赛状态
    /**
     * The winner and loser are stored as team ids, in the same form as team_id below.
     */
    private String win_team;//获胜战队ID
    private String lose_team; //输的战队ID
    private String created; //创建时间
    private String is_over;//是否结束
    private String team_id; //战队ID
    private String team_score; //战队得分
    private String color_id; //组集ID
    private String img; //主要战队头像
    private String team_name;//战队名称
    private String address_name;//地址名称
    /**
     * Neither constructor sets this; only setName does.
     */
    private String name;

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }



    public String getIs_over() {
        return is_over;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setReferee_id(String referee_id) {
        this.referee_id = referee_id;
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

    public void setWin_team(String win_team) {
        this.win_team = win_team;
    }

    public void setLose_team(String lose_team) {
        this.lose_team = lose_team;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setTeam_score(String team_score) {
        this.team_score = team_score;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    /**
     * Leaves all eighteen fields null.
     */
    public GameSwitInfo() {
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getReferee_id() {
        return referee_id;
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

    public String getWin_team() {
        return win_team;
    }

    public String getLose_team() {
        return lose_team;
    }

    public String getCreated() {
        return created;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getTeam_score() {
        return team_score;
    }

    public String getColor_id() {
        return color_id;
    }

    public String getImg() {
        return img;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getAddress_name() {
        return address_name;
    }

    /**
     * Maps its arguments one-to-one onto fields in declaration order, skipping is_over and name.
     * Because every parameter is a String, a call with arguments out of order still compiles.
     */
    public GameSwitInfo(String color, String id, String address_id, String referee_id, String start_time, String end_time, String type, String win_team, String lose_team, String created, String team_id, String team_score, String color_id, String img, String team_name, String address_name) {
        this.color = color;
        this.id = id;
        this.address_id = address_id;
        this.referee_id = referee_id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.type = type;
        this.win_team = win_team;
        this.lose_team = lose_team;
        this.created = created;
        this.team_id = team_id;
        this.team_score = team_score;
        this.color_id = color_id;
        this.img = img;
        this.team_name = team_name;
        this.address_name = address_name;
    }
}
