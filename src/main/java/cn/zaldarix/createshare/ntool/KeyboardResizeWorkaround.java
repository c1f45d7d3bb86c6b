/*
 * Shrinks an activity's content view to the visible area above the soft keyboard when the window
 * does not resize it itself. A global-layout listener on the first child of android.R.id.content
 * calls resize. resize reads the visible window frame and sets that child's layout height to the
 * frame's bottom while the keyboard seems open, or back to MATCH_PARENT otherwise.
 */
package cn.zaldarix.createshare.ntool;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏界面里 adjustResize 不起作用：软键盘弹出时把内容高度缩到可见区域
 */
public class KeyboardResizeWorkaround {
    private final View content;
    private final FrameLayout.LayoutParams params;
    /**
     * Bottom of the visible frame at the last applied resize. It starts at 0, so the first
     * positive frame always counts as a change.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new KeyboardResizeWorkaround(activity);
    }

    private KeyboardResizeWorkaround(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom;
        if (usableHeight > 0 && usableHeight != usableHeightPrevious) {
            int fullHeight = content.getRootView().getHeight();
            // The keyboard counts as open when it hides more than a quarter of the root height.
            // With root 2000 and visible bottom 1200, 800 > 500, so the height becomes 1200. A
            // bottom of 1900 hides only 100, so the height goes back to MATCH_PARENT.
            if (fullHeight - usableHeight > fullHeight / 4) {
                params.height = usableHeight;
            } else {
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            content.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
