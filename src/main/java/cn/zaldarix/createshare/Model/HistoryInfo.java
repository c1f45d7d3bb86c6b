/*
 * Mutable bean of seven string fields with plain getters and setters. Nothing is parsed or
 * validated, and each field is null until set.
 */
package cn.zaldarix.createshare.Model;

public class HistoryInfo {
    private String id;
    private String activity_id;
    private String user_id;
    private String type;
    private String content;
    /**
     * is_read is text rather than boolean, so a reader must compare it against whatever string
     * values the data supplies.
     */
    private String is_read;
    /**
     * created is an unparsed string, so sorting entries by it works only if every value shares one
     * lexically ordered format.
     */
    private String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
