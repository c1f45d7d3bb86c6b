/*
 * Mutable bean of thirteen string fields with plain getters and setters. Each value is stored as
 * given, with no parsing, defaulting or cross-checking, and each stays null until set.
 */
package cn.zaldarix.createshare.Model;

public class ViolatedInfo {
    private String id;
    private String user_id;
    /**
     * created, up_date and illegal_date are three separate unparsed strings; nothing here keeps
     * them consistent or orders them.
     */
    private String created;
    private String up_date;
    /**
     * refused_reason is independent of is_deal here; nothing clears or requires it when is_deal
     * changes.
     */
    private String refused_reason;
    /**
     * is_deal is text rather than boolean, so callers compare it against the string values the
     * data supplies.
     */
    private String is_deal;
    /**
     * car_card is stored as given, with no format check or normalisation.
     */
    private String car_card;
    private String illegal_id;
    private String illegal_date;
    private String illegal_address;
    private String illegal_event;
    /**
     * illegl_score and illegl_money are text, so totals of points or amounts need the caller to
     * parse each value, and the parse fails on null or non-numeric strings.
     */
    private String illegl_score;
    private String illegl_money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUp_date() {
        return up_date;
    }

    public void setUp_date(String up_date) {
        this.up_date = up_date;
    }

    public String getRefused_reason() {
        return refused_reason;
    }

    public void setRefused_reason(String refused_reason) {
        this.refused_reason = refused_reason;
    }

    public String getIs_deal() {
        return is_deal;
    }

    public void setIs_deal(String is_deal) {
        this.is_deal = is_deal;
    }

    public String getCar_card() {
        return car_card;
    }

    public void setCar_card(String car_card) {
        this.car_card = car_card;
    }

    public String getIllegal_id() {
        return illegal_id;
    }

    public void setIllegal_id(String illegal_id) {
        this.illegal_id = illegal_id;
    }

    public String getIllegal_date() {
        return illegal_date;
    }

    public void setIllegal_date(String illegal_date) {
        this.illegal_date = illegal_date;
    }

    public String getIllegal_address() {
        return illegal_address;
    }

    public void setIllegal_address(String illegal_address) {
        this.illegal_address = illegal_address;
    }

    public String getIllegal_event() {
        return illegal_event;
    }

    public void setIllegal_event(String illegal_event) {
        this.illegal_event = illegal_event;
    }

    public String getIllegl_score() {
        return illegl_score;
    }

    public void setIllegl_score(String illegl_score) {
        this.illegl_score = illegl_score;
    }

    public String getIllegl_money() {
        return illegl_money;
    }

    public void setIllegl_money(String illegl_money) {
        this.illegl_money = illegl_money;
    }
}
