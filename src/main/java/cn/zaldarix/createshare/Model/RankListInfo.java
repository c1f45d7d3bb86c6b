/*
 * Holds one entry of a ranked list as eight plain String fields. They are filled either all at
 * once through the full constructor or one at a time through setters, and read back through
 * getters. No method checks or converts anything, so each getter returns exactly the text that was
 * stored, null or empty included.
 */
package cn.zaldarix.createshare.Model;

public class RankListInfo {

    private String id;
    private String jpush_name;
    private String img_user;
    private String title;
    private String levele_name;
    private String level_num;
    private String level;
    private String score;

    /**
     * Leaves every field null; each one stays null until its own setter is called.
     */
    public RankListInfo() {
    }

    /**
     * Arguments are assigned in the same order as the fields are declared. Since all eight are
     * String, passing two of them in swapped positions still compiles and silently stores them in
     * the wrong fields.
     */
    public RankListInfo(String id, String jpush_name, String img_user, String title, String levele_name, String level_num, String level, String score) {
        this.id = id;
        this.jpush_name = jpush_name;
        this.img_user = img_user;
        this.title = title;
        this.levele_name = levele_name;
        this.level_num = level_num;
        this.level = level;
        this.score = score;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJpush_name(String jpush_name) {
        this.jpush_name = jpush_name;
    }

    public void setImg_user(String img_user) {
        this.img_user = img_user;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevele_name(String levele_name) {
        this.levele_name = levele_name;
    }

    public void setLevel_num(String level_num) {
        this.level_num = level_num;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getId() {
        return id;
    }

    public String getJpush_name() {
        return jpush_name;
    }

    public String getImg_user() {
        return img_user;
    }

    public String getTitle() {
        return title;
    }

    public String getLevele_name() {
        return levele_name;
    }

    public String getLevel_num() {
        return level_num;
    }

    public String getLevel() {
        return level;
    }

    public String getScore() {
        return score;
    }
}
