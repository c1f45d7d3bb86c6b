/*
 * Static string cache backed by one private SharedPreferences file named "cache", reached through
 * MainApplication.context, which must be set before any call.
 */
package cn.zaldarix.createshare.ntool;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zaldarix.createshare.MainApplication;

/**
 * 本地缓存的键值对，没有时返回 null
 */
public class CacheTool {
    private static final String NAME = "cache";

    private static SharedPreferences pref() {
        return MainApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setCache(String key, String value) {
        // apply updates memory at once and writes the file in the background.
        pref().edit().putString(key, value).apply();
    }

    public static String getCache(String key) {
        return pref().getString(key, null);
    }
}
