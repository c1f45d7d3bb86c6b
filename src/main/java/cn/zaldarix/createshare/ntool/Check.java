/*
 * One throttle shared by every caller: a call is accepted only if a second has passed since the
 * last accepted one.
 */
package cn.zaldarix.createshare.ntool;

/**
 * 防止按钮重复点击
 */
public class Check {
    private static final long SPACE = 1000;
    private static long lastClickTime;

    /**
     * 距上次有效点击超过 1 秒时返回 true（允许点击），否则返回 false
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < SPACE) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
