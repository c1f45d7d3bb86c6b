/*
 * Sets the status-bar background from a colour resource. On API 23 and up, it also switches the
 * bar's icons dark or light. Below API 21 it does nothing.
 */
package cn.zaldarix.createshare.ntool;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色和文字颜色
 */
public class StatusBarUtil {

    /**
     * @param dark     true 时状态栏文字为深色（用于浅色背景）
     * @param colorRes 状态栏颜色资源
     */
    public static void setStatusBarMode(Activity activity, boolean dark, int colorRes) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status must be cleared and bar-background drawing enabled, otherwise
        // setStatusBarColor shows no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            // Starts from the current decor flags, so only the light-status-bar bit changes.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
