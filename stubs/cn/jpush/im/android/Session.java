// Stand-in for the IM SDK's session (the SDK and its server are not there): no one is logged in and nothing is connected.
package cn.jpush.im.android;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

public final class Session {
    private static final AtomicLong requestId = new AtomicLong();
    private static long uid;
    private static int state;
    private static int notifyFlags;
    private static int globalNoDisturb;
    private static String reportedSdkVersion;
    private static long serverTimestamp;
    private static long localTimestamp;

    public static long getUid() { return uid; }
    public static long getMyUid() { return uid; }
    public static long getUserId() { return uid; }
    public static int getState() { return state; }
    public static int getNotifyFlags() { return notifyFlags; }
    public static void setGlobalNoDisturb(int value) { globalNoDisturb = value; }
    public static void setReportedSdkVersion(String version) { reportedSdkVersion = version; }
    public static long getServerTimestamp() { return serverTimestamp; }
    public static long getLocalTimestamp() { return localTimestamp; }

    public static Context getContext() {
        return ContextHolder.context;
    }

    public static boolean isConnected() {
        return false;
    }

    public static long getCurrentId() {
        return requestId.incrementAndGet();
    }
}
