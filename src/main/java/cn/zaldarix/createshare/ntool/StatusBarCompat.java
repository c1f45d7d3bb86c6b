/*
 * On API 23 and up, makes the status-bar icons dark by adding the light-status-bar flag, keeping
 * the decor view's other flags.
 */
package cn.zaldarix.createshare.ntool;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏文字改为深色
 */
public class StatusBarCompat {

    public static void setStatusTextDark(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
