// Stand-in for the IM SDK's conversation list (the SDK is not served): conversations kept in memory.
package cn.jpush.im.android.dao;

import android.content.ContentValues;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.entity.Conversation;
import cn.jpush.im.android.entity.GroupTargetInfo;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConversationManager {
    private static final ConversationManager instance = new ConversationManager();
    private final Map<String, Conversation> conversations = new ConcurrentHashMap<String, Conversation>();

    public static ConversationManager getInstance() {
        return instance;
    }

    public static void onCacheTrimmed(String targetId) {
    }

    private static String key(ConversationType type, String targetId, String appKey) {
        return type + ":" + targetId + ":" + (type == ConversationType.group ? "" : appKey);
    }

    private Conversation getConversation(ConversationType type, String targetId, String appKey) {
        return conversations.get(key(type, targetId, appKey));
    }

    public Conversation createConversation(ConversationType type, String targetId, String appKey, Object targetInfo, long lastMsgDate) {
        Conversation conversation = new Conversation(type, targetId, appKey, targetInfo, lastMsgDate);
        conversations.put(key(type, targetId, appKey), conversation);
        return conversation;
    }

    public Conversation getOrCreateConversation(ConversationType type, String targetId, String appKey) {
        Conversation conversation = getConversation(type, targetId, appKey);
        if (conversation == null) {
            Object targetInfo = type == ConversationType.group
                    ? GroupMemberStore.getGroupInfo(Long.parseLong(targetId)) : UserCache.getUserByName(targetId, appKey);
            conversation = createConversation(type, targetId, appKey, targetInfo, 0L);
        }
        return conversation;
    }

    public Conversation getGroupConversation(long groupId) {
        return getConversation(ConversationType.group, String.valueOf(groupId), "");
    }

    public boolean deleteGroupConversation(long groupId) {
        return conversations.remove(key(ConversationType.group, String.valueOf(groupId), "")) != null;
    }

    public void updateConversationTitle(ConversationType type, String targetId, String appKey, String title) {
        Conversation conversation = getConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setTitle(title);
        }
    }

    public void updateTitle(ConversationType type, String targetId, String appKey, String title) {
        updateConversationTitle(type, targetId, appKey, title);
    }

    public void updateConversationAvatar(ConversationType type, String targetId, String appKey, String avatarPath) {
        Conversation conversation = getConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setAvatarPath(avatarPath);
        }
    }

    public void updateAvatar(ConversationType type, String targetId, String appKey, String avatarPath) {
        updateConversationAvatar(type, targetId, appKey, avatarPath);
    }

    public void updateUserInfo(String userName, String appKey, ContentValues values) {
        Conversation conversation = getConversation(ConversationType.single, userName, appKey);
        if (conversation != null) {
            conversation.setTargetInfo(UserCache.getUserByName(userName, appKey));
        }
    }

    public void onGroupInfoChanged(long groupId, ContentValues values) {
        Conversation conversation = getGroupConversation(groupId);
        if (conversation != null) {
            conversation.setTargetInfo(GroupMemberStore.getGroupInfo(groupId));
        }
    }

    public void updateGroupMembers(long groupId, List<Long> memberIds) {
        Conversation conversation = getGroupConversation(groupId);
        if (conversation != null && conversation.getTargetInfo() instanceof GroupTargetInfo) {
            ((GroupTargetInfo) conversation.getTargetInfo()).setGroupMemberIds(new LinkedHashSet<Long>(memberIds));
        }
    }

    public void resetGroupFlags() {
        reloadGroups();
    }

    private void reloadGroups() {
        for (Conversation conversation : conversations.values()) {
            if (conversation.getType() == ConversationType.group) {
                conversation.setTargetInfo(GroupMemberStore.getGroupInfo(Long.parseLong(conversation.getTargetId())));
            }
        }
    }
}
