/*
 * Mutable bean of two strings and a TeamInfo list, with a getter and setter for each.
 */
package cn.zaldarix.createshare.Model;

import java.util.ArrayList;

public class Qualifying {
    private String type;
    private String start_time;
    /**
     * The list starts null, and setTeam stores the caller's list itself, so later changes by
     * either side are seen by both.
     */
    private ArrayList<TeamInfo> team;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public ArrayList<TeamInfo> getTeam() {
        return team;
    }

    public void setTeam(ArrayList<TeamInfo> team) {
        this.team = team;
    }
}
