// Stand-in for the IM SDK's group cache (the SDK is not served): it caches nothing, so a trimmed cache needs no work.
package cn.jpush.im.android.dao;

public final class GroupManager {
    public static void onCacheTrimmed(String targetId) {
    }
}
