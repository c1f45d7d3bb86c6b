// Stand-in for the IM SDK's conversation record (the SDK is not served): kept in memory by dao.ConversationManager.
package cn.jpush.im.android.entity;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;

public class Conversation extends cn.jpush.im.android.api.model.Conversation {
    private final ConversationType type;
    private final String targetId;
    private final String targetAppKey;
    private String title;
    private String avatarPath;
    private Object targetInfo;
    private int unReadMsgCnt;
    private long lastMsgId;
    private long lastMsgDate;

    public Conversation(ConversationType type, String targetId, String targetAppKey, Object targetInfo, long lastMsgDate) {
        this.type = type;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
        this.targetInfo = targetInfo;
        this.lastMsgDate = lastMsgDate;
        this.title = targetId;
    }

    public ConversationType getType() { return type; }
    public String getTargetId() { return targetId; }
    public String getTargetAppKey() { return targetAppKey; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setAvatarPath(String avatarPath) { this.avatarPath = avatarPath; }
    public Object getTargetInfo() { return targetInfo; }
    public void setTargetInfo(Object targetInfo) { this.targetInfo = targetInfo; }
    public int getUnReadMsgCnt() { return unReadMsgCnt; }

    public void updateLastMsg(long serverMessageId, long createTime) {
        lastMsgId = serverMessageId;
        lastMsgDate = createTime;
        unReadMsgCnt++;
    }

    public Message createOfflineMessage(MessageContent content, String fromName, String fromId, String fromAppKey,
                                        long serverMessageId, long createTime, String rawContent) {
        InternalMessage message = new InternalMessage();
        message.init();
        message.setContent(content);
        message.setContentType(content.getContentType());
        message.setFromName(fromName);
        message.setFromID(fromId);
        message.setFromAppKey(fromAppKey);
        message.setServerMessageId(serverMessageId);
        message.setCreateTime(createTime);
        message.rawContent = rawContent;
        message.setDirect(MessageDirect.receive);
        message.setTargetInfo(targetInfo);
        message.setConversationType(type);
        return message;
    }
}
