/*
 * Carries one team's five String values. The fields are public, so code may read or write them
 * directly as well as through the accessors, and both routes see the same value. With no declared
 * constructor, all fields start null.
 */
package cn.zaldarix.createshare.Model;

public class TeamInfo {
    public String img;
    public String name;
    public String qualifying_id;
    public String team_id;
    public String team_score;
    public String getQualifying_id() {
        return qualifying_id;
    }

    public void setQualifying_id(String qualifying_id) {
        this.qualifying_id = qualifying_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTeam_score() {
        return team_score;
    }

    public void setTeam_score(String team_score) {
        this.team_score = team_score;
    }



    public  String getName() {
        return name;
    }

    public  void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
