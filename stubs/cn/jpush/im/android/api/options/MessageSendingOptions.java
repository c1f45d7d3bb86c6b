// Stand-in for the IM SDK's message sending options (the SDK is not served): the defaults, read by the send task and the notifier.
package cn.jpush.im.android.api.options;

public class MessageSendingOptions {
    private boolean showNotification = true;
    private boolean retainOffline = true;
    private boolean customNotificationEnabled;
    private boolean needReadReceipt;
    private String notificationTitle = "";
    private String notificationText = "";
    private String notificationAtPrefix = "";

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isRetainOffline() {
        return retainOffline;
    }

    public boolean isCustomNotficationEnabled() {
        return customNotificationEnabled;
    }

    public boolean isNeedReadReceipt() {
        return needReadReceipt;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public String getNotificationAtPrefix() {
        return notificationAtPrefix;
    }
}
