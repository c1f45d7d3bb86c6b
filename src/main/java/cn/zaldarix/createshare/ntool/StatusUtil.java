/*
 * Two independent status-bar helpers; both do nothing below API 21. One sets the bar colour,
 * choosing a fallback where the icons cannot be darkened. The other replaces the decor view's
 * system UI flags.
 */
package cn.zaldarix.createshare.ntool;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class StatusUtil {

    /**
     * @param color        状态栏颜色
     * @param surfaceColor 不能改状态栏文字颜色的系统（6.0 以下）上用的颜色
     */
    public static void setUseStatusBarColor(Activity activity, int color, int surfaceColor) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Below API 23 the icons stay light, so surfaceColor is used instead of color.
        window.setStatusBarColor(Build.VERSION.SDK_INT >= 23 ? color : surfaceColor);
    }

    /**
     * @param isTransparent 内容延伸到状态栏下面
     * @param isBlack       状态栏文字为深色
     */
    public static void setSystemStatus(Activity activity, boolean isTransparent, boolean isBlack) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // The flags are built from scratch, so flags set earlier on the decor view are replaced
        // rather than merged.
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (isTransparent) {
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
            // the reported insets steady.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (isBlack && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
