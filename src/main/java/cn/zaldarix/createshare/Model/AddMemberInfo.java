/*
 * Plain data holder for three String values (id, jpush_name, img_user), with a getter and setter
 * for each and no checks or conversion.
 */
package cn.zaldarix.createshare.Model;

public class AddMemberInfo {
    private String id;
    private String jpush_name;
    private String img_user;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public AddMemberInfo() {
    }

    /**
     * Assigns the arguments in the order given; all three are Strings, so swapped arguments still
     * compile.
     */
    public AddMemberInfo(String id, String jpush_name, String img_user) {
        this.id = id;
        this.jpush_name = jpush_name;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setJpush_name(String jpush_name) {
        this.jpush_name = jpush_name;
    }

    public void setImg_user(String img_user) {
        this.img_user = img_user;
    }
}
