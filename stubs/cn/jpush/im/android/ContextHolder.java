// Stand-in for the IM SDK's context holder (the SDK is not served): what JMessageClient.init would have set.
package cn.jpush.im.android;

import android.content.Context;

public final class ContextHolder {
    public static Context context;
    public static String currentId;
    public static String resourceHost;
    public static int resourcePort;

    public static void onNoDisturbChanged() {
        NoDisturbCache.invalidate();
    }
}
