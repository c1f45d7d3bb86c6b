/*
 * A plain holder for three strings, an id, a jpush_name and an img_user. They are set all at once
 * by the three-argument constructor or one by one by the setters, and the getters return them as
 * stored.
 */
package cn.zaldarix.createshare.Fragment;

public class AddInviterInfo {
    private String id;
    private String jpush_name;
    private String img_user;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public AddInviterInfo(){

    }
    public AddInviterInfo(String id, String jpush_name,String img_user){
        this.id=id;
        this.jpush_name =jpush_name;
        this.img_user=img_user;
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

    public String getId() {
        return id;
    }

    public String getJpush_name() {
        return jpush_name;
    }

    public String getImg_user() {
        return img_user;
    }
}
