/*
 * Pairs an ImageView with four strings for one entry. The start-time accessors and the
 * constructor's startTime argument read and write the score field. No accessor is named after
 * score.
 */
package cn.zaldarix.createshare.Model;

import android.widget.ImageView;

public class PersonInfo {

    /**
     * Holds a view object itself, not an image address, so the view stays referenced for as long
     * as this instance lives.
     */
    private ImageView teamImage;
    private String score;
    private String dataTime;
    private String state;
    private String tramName;

    public PersonInfo() {
    }

    /**
     * The second argument, startTime, is stored in score, and getStartTime returns it.
     */
    public PersonInfo(ImageView teamImage,String startTime,String dataTime,String state,String tramName) {
        this.teamImage = teamImage;
        this.score = startTime;
        this.dataTime = dataTime;
        this.state = state;
        this.tramName = tramName;
    }

    public ImageView getTeamImage() {
        return teamImage;
    }

    public String getStartTime() {
        return score;
    }

    public String getDataTime() {
        return dataTime;
    }

    public String getState() {
        return state;
    }

    public String getTramName() {
        return tramName;
    }

    public void setTeamImage(ImageView teamImage) {
        this.teamImage = teamImage;
    }

    public void setStartTime(String startTime) {
        this.score = startTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTramName(String tramName) {
        this.tramName = tramName;
    }
}
