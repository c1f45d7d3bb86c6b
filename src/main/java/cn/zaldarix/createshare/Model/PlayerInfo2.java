/*
 * Stores one entry as eight string fields, filled by setters or a seven-argument constructor.
 * is_me is declared apart from the others and is not a constructor parameter, so it stays null
 * until setIs_me runs.
 */
package cn.zaldarix.createshare.Model;

public class PlayerInfo2 {

private String is_me;
    public void setIs_me(String is_me) {
        this.is_me = is_me;
    }

    public String getIs_me() {
        return is_me;
    }

    public PlayerInfo2() {
    }

    /**
     * Assigns seven fields by position, from img to ranking. The fields it writes are declared
     * below it, which Java allows. ranking and user_num are text, so any ordering or counting by
     * them needs parsing.
     */
    public PlayerInfo2(String img, String lead_id, String id, String watchword, String user_num, String name, String ranking) {
        this.img = img;
        this.lead_id = lead_id;
        this.id = id;
        this.watchword = watchword;
        this.user_num = user_num;
        this.name = name;
        this.ranking = ranking;
    }

    private String img;
    private String lead_id;
    private String id;
    private String watchword;
    private String user_num;
    private String name;
    private String ranking;

    public void setImg(String img) {
        this.img = img;
    }

    public void setLead_id(String lead_id) {
        this.lead_id = lead_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWatchword(String watchword) {
        this.watchword = watchword;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getImg() {
        return img;
    }

    public String getLead_id() {
        return lead_id;
    }

    public String getId() {
        return id;
    }

    public String getWatchword() {
        return watchword;
    }

    public String getUser_num() {
        return user_num;
    }

    public String getName() {
        return name;
    }

    public String getRanking() {
        return ranking;
    }
}
