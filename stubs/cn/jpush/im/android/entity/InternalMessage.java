// Stand-in for the IM SDK's message record (the SDK is not served): the fields the message table and notifier read and write.
package cn.jpush.im.android.entity;

import cn.jpush.im.android.Session;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.dao.UserCache;

import java.util.List;

public class InternalMessage extends Message {
    public String rawContent;
    private int id;
    private Long serverMessageId = 0L;
    private MessageContent content;
    private ContentType contentType;
    private String contentTypeName;
    private long createTime;
    private String fromName;
    private String fromID;
    private String fromAppKey;
    private Integer fromType = 0;
    private long senderUserInfoMTime;
    private MessageDirect direct;
    private MessageStatus status;
    private Integer flag = 0;
    private int haveRead;
    private int unreceiptCnt;
    private long unreceiptMtime;
    private List<Long> atList;
    private boolean atAll;
    private Object targetInfo;
    private ConversationType targetType;
    private MessageSendingOptions notificationConfig;

    public void init() {
        if (notificationConfig == null) {
            notificationConfig = new MessageSendingOptions();
        }
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Long getServerMessageId() { return serverMessageId; }
    public void setServerMessageId(Long serverMessageId) { this.serverMessageId = serverMessageId; }
    public MessageContent getContent() { return content; }
    public void setContent(MessageContent content) { this.content = content; }
    public ContentType getContentType() { return contentType; }
    public void setContentType(ContentType contentType) { this.contentType = contentType; }
    public void setContentTypeName(String contentTypeName) { this.contentTypeName = contentTypeName; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getFromName() { return fromName; }
    public void setFromName(String fromName) { this.fromName = fromName; }
    public String getFromID() { return fromID; }
    public void setFromID(String fromID) { this.fromID = fromID; }
    public String getFromAppKey() { return fromAppKey; }
    public void setFromAppKey(String fromAppKey) { this.fromAppKey = fromAppKey; }
    public Integer getFromType() { return fromType; }
    public long getSenderUserInfoMTime() { return senderUserInfoMTime; }
    public MessageDirect getDirect() { return direct; }
    public void setDirect(MessageDirect direct) { this.direct = direct; }
    public MessageStatus getStatus() { return status; }
    public void setStatus(MessageStatus status) { this.status = status; }
    public Integer getFlag() { return flag; }
    public void setFlag(Integer flag) { this.flag = flag; }
    public boolean haveRead() { return haveRead != 0; }
    public void setHaveRead(int haveRead) { this.haveRead = haveRead; }
    public int getUnreceiptCnt() { return unreceiptCnt; }
    public void setUnreceiptCnt(int unreceiptCnt) { this.unreceiptCnt = unreceiptCnt; }
    public long getUnreceiptMtime() { return unreceiptMtime; }
    public void setUnreceiptMtime(long unreceiptMtime) { this.unreceiptMtime = unreceiptMtime; }
    public List<Long> getAtList() { return atList; }
    public void setAtList(List<Long> atList) { this.atList = atList; }
    public boolean isAtAll() { return atAll; }
    public Object getTargetInfo() { return targetInfo; }
    public void setTargetInfo(Object targetInfo) { this.targetInfo = targetInfo; }
    public ConversationType getTargetType() { return targetType; }
    public void setConversationType(ConversationType targetType) { this.targetType = targetType; }
    public MessageSendingOptions getNotificationConfig() { return notificationConfig; }

    public boolean isAtMe() {
        return atList != null && atList.contains(Session.getUid());
    }

    public UserInfo getFromUser() {
        return UserCache.getUserByName(fromID, fromAppKey);
    }

    public String getTargetID() {
        if (targetInfo instanceof UserEntity) {
            return ((UserEntity) targetInfo).getUserName();
        }
        return targetInfo instanceof GroupTargetInfo ? String.valueOf(((GroupTargetInfo) targetInfo).getGroupID()) : null;
    }

    public String getTargetAppKey() {
        return targetInfo instanceof UserEntity ? ((UserEntity) targetInfo).getAppKey() : "";
    }
}
