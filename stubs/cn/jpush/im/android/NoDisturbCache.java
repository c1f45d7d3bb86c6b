// Stand-in for the IM SDK's no-disturb cache (the SDK is not served): nothing is cached, so there is nothing to drop.
package cn.jpush.im.android;

public final class NoDisturbCache {
    public static void invalidate() {
    }
}
