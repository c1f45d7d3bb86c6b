/*
 * Carries eight string fields for one list entry. Only Java's default constructor exists, so a new
 * instance has every field null and is filled only through its setters. Getters return the stored
 * text unchanged, and nothing is parsed or validated.
 */
package cn.zaldarix.createshare.Model;

/**
 * 我的pk列表
 */
public class KnockListInfo {

    /**
     * These names are camelCase, unlike the lowercase id and created below. Each accessor follows
     * its field's name exactly as written.
     */
    private String pileNum;
    private String remainPeriod;
    private String pileImg;
    private String returnMoney;
    private String remainDay;
    private String returnDate;
    private String id;
    private String created;

    public String getId() {
        return id;
    }

    public String getCreated() {
        return created;
    }

    public String getPileNum() {
        return pileNum;
    }

    public String getRemainPeriod() {
        return remainPeriod;
    }

    public String getPileImg() {
        return pileImg;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public String getRemainDay() {
        return remainDay;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setPileNum(String pileNum) {
        this.pileNum = pileNum;
    }

    public void setRemainPeriod(String remainPeriod) {
        this.remainPeriod = remainPeriod;
    }

    public void setPileImg(String pileImg) {
        this.pileImg = pileImg;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public void setRemainDay(String remainDay) {
        this.remainDay = remainDay;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }
}
