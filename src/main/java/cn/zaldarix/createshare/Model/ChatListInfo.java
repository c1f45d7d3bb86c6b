/*
 * Record of a chat-list entry: eight String fields covering sender name and avatar, the list entry
 * id, the linked match id, user id, latest message text, image links and creation time. A
 * no-argument constructor leaves all fields null, while the eight-argument one fills every field
 * at once; each field also has a getter and setter.
 */
package cn.zaldarix.createshare.Model;

public class ChatListInfo {
    private String jpush_name;
    private String img_user;
    private String id;//消息列表id
    private String qualifying_id;//约战比赛id
    private String users_id;//用户id
    private String content_text;//最新聊天
    /**
     * images is one String, not a list; splitting several links, if needed, falls to the caller.
     */
    private String images;//图片链接
    private String created;//创建时间

    /**
     * Leaves every field null until the setters are called.
     */
    public ChatListInfo() {
    }

    /**
     * All eight parameters are Strings, so argument order must match jpush_name, img_user, id,
     * qualifying_id, users_id, content_text, images, created exactly; swapping two still compiles
     * but stores values in the wrong fields.
     */
    public ChatListInfo(String jpush_name, String img_user, String id, String qualifying_id, String users_id, String content_text, String images, String created) {
        this.jpush_name = jpush_name;
        this.img_user = img_user;
        this.id = id;
        this.qualifying_id = qualifying_id;
        this.users_id = users_id;
        this.content_text = content_text;
        this.images = images;
        this.created = created;
    }

    public void setJpush_name(String jpush_name) {
        this.jpush_name = jpush_name;
    }

    public void setImg_user(String img_user) {
        this.img_user = img_user;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQualifying_id(String qualifying_id) {
        this.qualifying_id = qualifying_id;
    }

    public void setUsers_id(String users_id) {
        this.users_id = users_id;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getJpush_name() {
        return jpush_name;
    }

    public String getImg_user() {
        return img_user;
    }

    public String getId() {
        return id;
    }

    public String getQualifying_id() {
        return qualifying_id;
    }

    public String getUsers_id() {
        return users_id;
    }

    public String getContent_text() {
        return content_text;
    }

    public String getImages() {
        return images;
    }

    /**
     * Returns created as stored text, with no date parsing.
     */
    public String getCreated() {
        return created;
    }
}
