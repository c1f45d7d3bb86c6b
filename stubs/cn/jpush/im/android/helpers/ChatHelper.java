// Stand-in for the IM SDK's chat helper (the SDK is not served): no message send runs here, so there is no send task to clear.
package cn.jpush.im.android.helpers;

public final class ChatHelper {
    public static void clearTask(String targetId, String appKey, int messageId) {
    }
}
