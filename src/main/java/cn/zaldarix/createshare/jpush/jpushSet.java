/*
 * Stores a push alias under the cache key "jpush_alias" and logs it together with the calling
 * activity's class name.
 */
package cn.zaldarix.createshare.jpush;

import android.app.Activity;
import android.util.Log;

import cn.zaldarix.createshare.ntool.CacheTool;

/**
 * 推送别名设置。推送 SDK 不在本工程里，别名只记录在本地缓存。
 */
public class jpushSet {
    private final Activity activity;

    public jpushSet(Activity activity) {
        this.activity = activity;
    }

    public void setAlias(String alias) {
        CacheTool.setCache("jpush_alias", alias);
        Log.i("jpushSet", activity.getClass().getSimpleName() + " alias=" + alias);
    }
}
