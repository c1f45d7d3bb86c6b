/*
 * Static helpers that read and write per-key long values in a private SharedPreferences file,
 * using the application context held by MainApplication.
 */
package cn.zaldarix.createshare.ntool;

import android.content.Context;

import cn.zaldarix.createshare.MainApplication;

/**
 * 记录每个列表上次下拉刷新的时间
 */
public class SPUtil {
    private static final String NAME = "refresh_time";

    public static long getRefreshTime(String key) {
        // Returns 0 for a key that was never written.
        return MainApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void writeRefreshTime(String key, long time) {
        MainApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putLong(key, time).apply();
    }
}
