// Stand-in for the IM SDK's event notification content (the SDK is not served).
package cn.jpush.im.android.api.content;

public class EventNotificationContent extends MessageContent {
    public enum EventNotificationType {
        group_member_added, group_member_removed, group_member_exit, group_info_updated
    }

    protected EventNotificationType eventNotificationType;
}
