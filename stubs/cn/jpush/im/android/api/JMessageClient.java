// Stand-in for the IM SDK's client (the IM service is not there): settings are kept, login and avatar upload answer that the service can't be reached.
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.dao.ConversationManager;
import cn.jpush.im.api.BasicCallback;

import java.io.File;

public class JMessageClient {
    public static final int NO_SERVICE = 871310;
    public static final String NO_SERVICE_DESC = "IM service can't be reached";

    private static Context context;
    private static boolean debugMode;
    private static int notificationMode;
    private static String userName;

    public static void init(Context context) {
        JMessageClient.context = context.getApplicationContext();
    }

    public static void setDebugMode(boolean debugMode) {
        JMessageClient.debugMode = debugMode;
    }

    public static void setNotificationMode(int mode) {
        notificationMode = mode;
    }

    /**
     * Answers NO_SERVICE at once with no network call, unlike the JMessage SDK, which logs in to
     * its IM server.
     */
    public static void login(String userName, String password, BasicCallback callback) {
        JMessageClient.userName = userName;
        callback.gotResult(NO_SERVICE, NO_SERVICE_DESC);
    }

    public static void logout() {
        userName = null;
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        callback.gotResult(NO_SERVICE, NO_SERVICE_DESC);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return ConversationManager.getInstance().deleteGroupConversation(groupId);
    }

    public static String getSdkVersionString() {
        return "0";
    }
}
