/*
 * Carries one record of a recommendation list as eight String properties, each with a getter and a
 * setter. Values pass through untouched, so a getter returns exactly what its setter last stored,
 * null included.
 */
package cn.zaldarix.createshare.Model;

/**
 * Declares no constructor, so only the implicit no-argument one exists and every field begins as
 * null until it is set individually.
 */
public class RecommendListInfo {

    private String registration_time;
    private String jpush_name;
    private String username;
    private String id_card;
    private String drive_card;
    private String telphone;
    private String photo;
    private String reward;

    public String getRegistration_time() {
        return registration_time;
    }

    /**
     * registration_time is kept as raw text; nothing here parses it or orders it as a date.
     */
    public void setRegistration_time(String registration_time) {
        this.registration_time = registration_time;
    }

    public String getJpush_name() {
        return jpush_name;
    }

    public String getUsername() {
        return username;
    }

    public String getId_card() {
        return id_card;
    }

    public String getDrive_card() {
        return drive_card;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getReward() {
        return reward;
    }

    public void setJpush_name(String jpush_name) {
        this.jpush_name = jpush_name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setDrive_card(String drive_card) {
        this.drive_card = drive_card;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
