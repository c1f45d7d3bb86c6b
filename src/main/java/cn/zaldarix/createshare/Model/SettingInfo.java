/*
 * Holds one group record as fifteen String fields, filled either by setters or by the constructor
 * that takes all fifteen in declaration order. The first thirteen fields match SignListInfo's in
 * name and order; member_ids and users_num are the additions. Every accessor stores or returns its
 * own field verbatim, so none of them validates, converts or keeps fields consistent with one
 * another.
 */
package cn.zaldarix.createshare.Model;

public class SettingInfo {

    private String id;
    private String lead_id;
    private String sport_type;
    private String name;
    private String img;
    private String watchword;
    private String intro;
    private String group_id;
    private String created;
    private String city;
    private String bg;
    private String link;
    private String qualifying_integral;
    /**
     * member_ids is a single String, so any list of ids it carries stays in whatever encoded form
     * the source used; splitting it is left to the reader.
     */
    private String member_ids;
    /**
     * users_num and qualifying_integral are text as well; arithmetic on them needs parsing, which
     * throws NumberFormatException on blank input.
     */
    private String users_num;

    /**
     * Each setter replaces one field and accepts null or empty strings unchanged.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLead_id(String lead_id) {
        this.lead_id = lead_id;
    }

    public void setSport_type(String sport_type) {
        this.sport_type = sport_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setWatchword(String watchword) {
        this.watchword = watchword;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setQualifying_integral(String qualifying_integral) {
        this.qualifying_integral = qualifying_integral;
    }

    public void setMember_ids(String member_ids) {
        this.member_ids = member_ids;
    }

    public void setUsers_num(String users_num) {
        this.users_num = users_num;
    }

    public String getId() {
        return id;
    }

    public String getLead_id() {
        return lead_id;
    }

    public String getSport_type() {
        return sport_type;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getWatchword() {
        return watchword;
    }

    public String getIntro() {
        return intro;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getCreated() {
        return created;
    }

    public String getCity() {
        return city;
    }

    public String getBg() {
        return bg;
    }

    public String getLink() {
        return link;
    }

    public String getQualifying_integral() {
        return qualifying_integral;
    }

    public String getMember_ids() {
        return member_ids;
    }

    public String getUsers_num() {
        return users_num;
    }

    /**
     * Declared after the accessors, but it still leaves all fifteen fields null.
     */
    public SettingInfo() {
    }

    /**
     * All fifteen parameters are String, so an argument placed in the wrong slot compiles
     * silently. Values land strictly by position: for example, the thirteenth argument always
     * becomes qualifying_integral.
     */
    public SettingInfo(String id, String lead_id, String sport_type, String name, String img, String watchword, String intro, String group_id, String created, String city, String bg, String link, String qualifying_integral, String member_ids, String users_num) {
        this.id = id;
        this.lead_id = lead_id;
        this.sport_type = sport_type;
        this.name = name;
        this.img = img;
        this.watchword = watchword;
        this.intro = intro;
        this.group_id = group_id;
        this.created = created;
        this.city = city;
        this.bg = bg;
        this.link = link;
        this.qualifying_integral = qualifying_integral;
        this.member_ids = member_ids;
        this.users_num = users_num;
    }
}
