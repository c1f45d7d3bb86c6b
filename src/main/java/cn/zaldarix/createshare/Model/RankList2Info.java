/*
 * Holds one ranking row as seven string fields. They are filled either by setters after the empty
 * constructor or all at once by the seven-argument constructor. Getters return the stored text
 * unchanged.
 */
package cn.zaldarix.createshare.Model;

/**
 * 排名列表
 */
public class RankList2Info {

    private String score;
    private String id;
    private String jpush_name;
    private String img_user;
    private String level_name;
    private String level;
    private String level_num;

    public RankList2Info() {
    }

    /**
     * Assigns by position in declaration order. All parameters are String, so swapping, say, level
     * and level_num still compiles. score and level_num are kept as text, so sorting by them as
     * numbers needs parsing first.
     */
    public RankList2Info(String score, String id, String jpush_name, String img_user, String level_name, String level, String level_num) {

        this.score = score;
        this.id = id;
        this.jpush_name = jpush_name;
        this.img_user = img_user;
        this.level_name = level_name;
        this.level = level;
        this.level_num = level_num;

    }

    public String getScore() {
        return score;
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

    public String getLevel_name() {
        return level_name;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_num() {
        return level_num;
    }

    public void setScore(String score) {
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

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevel_num(String level_num) {
        this.level_num = level_num;
    }
}
