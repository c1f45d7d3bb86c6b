/*
 * Holds one selectable entry of seven String fields. An instance is created empty, with six values
 * or with all seven, and is otherwise read and written through plain accessors.
 */
package cn.zaldarix.createshare.Model;

public class SelectInfo {

    private String user_num;
    private String name;
    private String id;
    private String img;
    private String watchword;
    private String lead_id;
    private String ranking;

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    /**
     * Takes user_num last even though it is declared first, so arguments follow this signature,
     * not the field order.
     */
    public SelectInfo(String name, String id, String img, String watchword, String lead_id, String ranking, String user_num) {
        this.name = name;
        this.id = id;
        this.img = img;
        this.watchword = watchword;
        this.lead_id = lead_id;
        this.ranking = ranking;
        this.user_num = user_num;
    }

    /**
     * Leaves all seven fields null.
     */
    public SelectInfo() {
    }

    /**
     * Identical to the seven-argument form except that user_num is left null, so getUser_num
     * returns null until setUser_num is called.
     */
    public SelectInfo(String name, String id, String img, String watchword, String lead_id, String ranking) {
        this.name = name;
        this.id = id;
        this.img = img;
        this.watchword = watchword;
        this.lead_id = lead_id;
        this.ranking = ranking;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getWatchword() {
        return watchword;
    }

    public String getLead_id() {
        return lead_id;
    }

    /**
     * ranking is text; sorting by it as a string puts "10" before "2".
     */
    public String getRanking() {
        return ranking;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setWatchword(String watchword) {
        this.watchword = watchword;
    }

    public void setLead_id(String lead_id) {
        this.lead_id = lead_id;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }
}
