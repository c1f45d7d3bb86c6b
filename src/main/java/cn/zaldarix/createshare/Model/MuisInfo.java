/*
 * Stores one music entry as thirteen string fields. No constructor is declared, so a new instance
 * has every field null until its setters run. The three cover fields are independent, so setting
 * one does not change the others. Likewise shortTitle and shortIntro are stored beside title and
 * intro and are not derived from them. Every getter returns its field unchanged.
 */
package cn.zaldarix.createshare.Model;

public class MuisInfo {
    //音乐实体类
    private String id;
    private String is_child;
    private String coverLarge;
    private String coverSmall;
    private String coverMiddle;
    private String intro;
    private String title;
    private String musicNum;
    private String is_classic;
    private String created;
    private String shortIntro;
    private String shortTitle;
    private String isRecommend;

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public String getCoverMiddle() {
        return coverMiddle;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public String getIs_child() {
        return is_child;
    }

    public String getCreated() {
        return created;
    }

    public String getIs_classic() {
        return is_classic;
    }

    public String getMusicNum() {
        return musicNum;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getCoverSmall() {
        return coverSmall;
    }

    public String getCoverLarge() {
        return coverLarge;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCoverLarge(String coverLarge) {
        this.coverLarge = coverLarge;
    }

    public void setCoverSmall(String coverSmall) {
        this.coverSmall = coverSmall;
    }

    public void setCoverMiddle(String coverMiddle) {
        this.coverMiddle = coverMiddle;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMusicNum(String musicNum) {
        this.musicNum = musicNum;
    }

    public void setIs_classic(String is_classic) {
        this.is_classic = is_classic;
    }

    public void setIs_child(String is_child) {
        this.is_child = is_child;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }
}
