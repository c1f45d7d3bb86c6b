/*
 * Static helpers for UI code: a one-second double-click guard, copying text to the clipboard,
 * checking whether location is on, and opening the system location settings.
 */
package cn.zaldarix.createshare.z_utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zaldarix.createshare.MainApplication;

public class MyUtils {

    /**
     * Time of the last click in ms; starts at 0, so the first click is never treated as fast.
     */
    private static long clickTimeLast;

    /**
     * 防止按钮重复快速点击
     */
    public static Boolean isFastClick() {

        long clickTime = System.currentTimeMillis();
        // A click within 1000 ms of the previous one is rejected. The rejected click also resets
        // the timer. For example, clicks at 5000, 5600 and 6400 give false, true, true, because
        // each one restarts the window.
        if (clickTime < clickTimeLast + 1000) {
            Toast.makeText(MainApplication.context, "点击频率过快！", Toast.LENGTH_SHORT).show();
            clickTimeLast = clickTime;
            return true;
        }
        clickTimeLast = clickTime;
        return false;
    }

    public static boolean copyWord(Context context, String str) {

        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", str);
        // Returns false without copying when the clipboard service is unavailable.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            return true;
        }
        return false;
    }

    /**
     * 判断定位服务是否可用
     */
    public static boolean isLocationEnabled(Context mContext) {

        // From KitKat on, the LOCATION_MODE setting decides. Any mode other than off counts as
        // enabled, and a missing setting counts as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int mode = Settings.Secure.getInt(mContext.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return mode != Settings.Secure.LOCATION_MODE_OFF;

            }catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }else{
            String locationProviders = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // On older releases location is treated as on when at least one provider is listed as
            // allowed.
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 打开定位界面
     */
    public static void openLocation(Activity activity) {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // 1315 is the request code the calling activity sees in onActivityResult when the user
        // returns from settings.
        activity.startActivityForResult(intent, 1315); // 设置完成后返回到原来的界面
    }
}
