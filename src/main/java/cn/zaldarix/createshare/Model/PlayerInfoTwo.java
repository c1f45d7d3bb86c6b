/*
 * Holds one player entry as eight string fields. They are set either through setters after the
 * empty constructor or together through the eight-argument constructor. Getters return each value
 * unchanged, with no parsing or checks.
 */
package cn.zaldarix.createshare.Model;

public class PlayerInfoTwo {

    private String jpush_name;
    private String score;
    private String id;
    private String img_user;
    private String professional_name;
    private String name;
    private String level_num;
    private String level;

    /**
     * Leaves every field null.
     */
    public PlayerInfoTwo() {
    }

    /**
     * Assigns all eight fields by position in declaration order. Each parameter is a String, so an
     * argument placed in the wrong slot compiles and lands in the wrong field. score, level_num
     * and level are kept as text, so any numeric use needs parsing.
     */
    public PlayerInfoTwo(String jpush_name, String score, String id, String img_user, String professional_name, String name, String level_num, String level) {

        this.jpush_name = jpush_name;
        this.score = score;
        this.id = id;
        this.img_user = img_user;
        this.professional_name = professional_name;
        this.name = name;
        this.level_num = level_num;
        this.level = level;

    }

    public String getJpush_name() {
        return jpush_name;
    }

    public String getScore() {
        return score;
    }

    public String getId() {
        return id;
    }

    public String getImg_user() {
        return img_user;
    }

    public String getProfessional_name() {
        return professional_name;
    }

    public String getName() {
        return name;
    }

    public String getLevel_num() {
        return level_num;
    }

    public String getLevel() {
        return level;
    }

    public void setJpush_name(String jpush_name) {
        this.jpush_name = jpush_name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_user(String img_user) {
        this.img_user = img_user;
    }

    public void setProfessional_name(String professional_name) {
        this.professional_name = professional_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel_num(String level_num) {
        this.level_num = level_num;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
