// Stand-in for the IM SDK's group event message content (the SDK is not served): who did what to which members, kept as JSON.
package cn.jpush.im.android.internal;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.util.IdListCodec;

import java.util.List;

public class GroupEventContent extends EventNotificationContent {
    private final long groupId;
    private final long operatorUid;
    private final String userNames;
    private final String userIds;
    private final boolean withMembers;
    private final String memberIds;

    public GroupEventContent(long groupId, long operatorUid, EventNotificationType type, String userNames, String userIds,
                             boolean withMembers, String memberIds) {
        this.contentType = ContentType.eventNotification;
        this.eventNotificationType = type;
        this.groupId = groupId;
        this.operatorUid = operatorUid;
        this.userNames = userNames;
        this.userIds = userIds;
        this.withMembers = withMembers;
        this.memberIds = memberIds;
    }

    public static GroupEventContent create(long groupId, long operatorUid, EventNotificationType type, List<Long> userIds,
                                           List<String> userNames, List<Long> memberIds) {
        return new GroupEventContent(groupId, operatorUid, type, IdListCodec.toJson(userNames), IdListCodec.toJson(userIds),
                memberIds != null, IdListCodec.toJson(memberIds));
    }
}
