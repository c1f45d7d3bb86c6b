/*
 * Holds one player entry as nine string fields plus a boolean selected flag, filled by setters or
 * one of two positional constructors. The nine-argument constructor sets selected, while the
 * eight-argument one leaves it at its false default. Neither constructor sets is_me, which only
 * setIs_me assigns. Getters return the stored text unchanged.
 */
package cn.zaldarix.createshare.Model;

public class PlayerInfo {
    private String jpush_name;
    private String score;
    private String user_id;
    private String img_user;
    private String professional_name;
    private String level_name;
    private String level_num;
    private String level;
    private String is_me;
    /**
     * Stays false on every construction path unless the nine-argument constructor or setSelected
     * changes it.
     */
    private boolean selected = false;


    public void setIs_me(String is_me) {
        this.is_me = is_me;
    }

    public String getIs_me() {
        return is_me;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Takes the same eight string fields as the shorter constructor, in the same order, with the
     * selection flag last.
     */
    public PlayerInfo(String jpush_name, String score, String user_id, String img_user, String professional_name, String level_name, String level_num, String level, boolean selected) {
        this.jpush_name = jpush_name;
        this.score = score;
        this.user_id = user_id;
        this.img_user = img_user;
        this.professional_name = professional_name;
        this.level_name = level_name;
        this.level_num = level_num;
        this.level = level;
        this.selected = selected;
    }

    /**
     * Leaves all strings null and selected false.
     */
    public PlayerInfo() {

    }

    /**
     * Sets eight fields by position. All of them are String, so swapped arguments compile
     * silently, for example passing level_num where level is expected.
     */
    public PlayerInfo(String jpush_name, String score, String user_id, String img_user, String professional_name, String level_name, String level_num, String level) {

        this.jpush_name = jpush_name;
        this.score = score;
        this.user_id = user_id;
        this.img_user = img_user;
        this.professional_name = professional_name;
        this.level_name = level_name;
        this.level_num = level_num;
        this.level = level;
    }


    public void setJpush_name(String jpush_name) {
        this.jpush_name = jpush_name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setImg_user(String img_user) {
        this.img_user = img_user;
    }

    public void setProfessional_name(String professional_name) {
        this.professional_name = professional_name;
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

    public String getJpush_name() {
        return jpush_name;
    }

    public String getScore() {
        return score;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getImg_user() {
        return img_user;
    }

    public String getProfessional_name() {
        return professional_name;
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
}
