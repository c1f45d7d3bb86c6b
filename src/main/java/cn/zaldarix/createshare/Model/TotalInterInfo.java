/*
 * Holds one team's score entry in nine String fields. Constructors set six or seven of them. No
 * constructor sets is_null or is_invitation, so both stay null until their setters run. Fields and
 * accessors are interleaved in the source, but each accessor touches only its own field.
 */
package cn.zaldarix.createshare.Model;

public class TotalInterInfo {
    private String name;   //车队名字
    public void setIs_null(String is_null) {
        this.is_null = is_null;
    }

    public String getIs_null() {
        return is_null;
    }

    private String is_null;
    public void setIs_invitation(String is_invitation) {
        this.is_invitation = is_invitation;
    }
    public String getIs_invitation() {
        return is_invitation;
    }

    private String is_invitation;
    //比赛详细 ID
    public void setQualifying_id(String qualifying_id) {
        this.qualifying_id = qualifying_id;
    }

    public String getQualifying_id() {
        return qualifying_id;
    }

    private String qualifying_id;
    private String img;   //车队头像img
    private String team_score;    //总积分
    /**
     * The field name begins with a capital T, unlike the team_id parameters and the
     * getTeam_id/setTeam_id pair. Because the names differ, a plain assignment Team_id = team_id
     * reaches the field without needing this.
     */
    private String Team_id;   //车队id
    private String start_time;  //比赛开始时间
    private String type;    //比赛类型

    /**
     * Takes qualifying_id last, after type, although it is declared earlier.
     */
    public TotalInterInfo(String name, String img, String team_score, String team_id, String start_time, String type,String qualifying_id) {
        this.name = name;
        this.img = img;
        this.team_score = team_score;
        Team_id = team_id;
        this.start_time = start_time;
        this.type = type;
        this.qualifying_id=qualifying_id;
    }

    public TotalInterInfo() {
    }

    /**
     * Same as the seven-argument form but leaves qualifying_id null.
     */
    public TotalInterInfo(String name, String img, String team_score, String team_id, String start_time, String type) {
        this.name = name;
        this.img = img;
        this.team_score = team_score;
        Team_id = team_id;
        this.start_time = start_time;
        this.type = type;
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
        return Team_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getType() {
        return type;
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
        Team_id = team_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
