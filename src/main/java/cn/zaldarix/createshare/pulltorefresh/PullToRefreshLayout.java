/*
 * Wraps its first inflated child and adds header and footer labels behind it, moving all three
 * together by translationY. Once a vertical drag passes the touch slop while the child sits at its
 * top or bottom, the layout takes over the touch. It then follows the finger at half speed. On
 * release past the threshold, it parks the child one threshold away, sets busy and calls the
 * listener. busy blocks touch handling until finishRefresh or finishLoadMore moves everything
 * back.
 */
package cn.zaldarix.createshare.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds one scrolling child. Pulling it down at its top asks the listener to refresh; pulling it
 * up at its bottom asks it to load more. The child stays pulled aside until finishRefresh or
 * finishLoadMore.
 */
public class PullToRefreshLayout extends FrameLayout {
    private final int touchSlop;
    /**
     * 60dp in pixels. It serves as the label height, the pull distance that triggers an action,
     * and the resting offset while busy.
     */
    private final int threshold;
    private TextView header;
    private TextView footer;
    private View content;
    private BaseRefreshListener refreshListener;
    private float downY;
    private boolean busy;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken before the labels are added. They are inserted at index 0, so afterwards the child
        // is no longer at index 0.
        content = getChildAt(0);
        header = indicator(Gravity.TOP, "下拉刷新");
        footer = indicator(Gravity.BOTTOM, "上拉加载更多");
        // Places the header one threshold above the content and the footer one threshold below it.
        move(0);
    }

    private void move(float offset) {
        content.setTranslationY(offset);
        header.setTranslationY(offset - threshold);
        footer.setTranslationY(offset + threshold);
    }

    private TextView indicator(int gravity, String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#7d7d7d"));
        tv.setText(text);
        // Index 0 makes the labels draw beneath the child.
        addView(tv, 0, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return tv;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (busy || content == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // A positive dy is a downward drag. canScrollVertically(-1) returning false means the
            // child is already at its top.
            if (dy > touchSlop && !content.canScrollVertically(-1)) {
                return true;
            }
            if (dy < -touchSlop && !content.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy || content == null) {
            return false;
        }
        // The offset is half the finger travel from downY, capped at two thresholds either way.
        // With a 180 px threshold, a 400 px drag down gives 200, which is past the trigger.
        float offset = Math.max(-threshold * 2, Math.min(threshold * 2, (ev.getY() - downY) / 2));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                move(offset);
                header.setText(offset >= threshold ? "释放立即刷新" : "下拉刷新");
                footer.setText(-offset >= threshold ? "释放加载更多" : "上拉加载更多");
                return true;
            case MotionEvent.ACTION_UP:
                // Without a listener, a release past the threshold just springs back.
                if (offset >= threshold && refreshListener != null) {
                    busy = true;
                    // Holds the child one threshold down so the header label stays visible while
                    // refreshing.
                    move(threshold);
                    header.setText("正在刷新...");
                    refreshListener.refresh();
                } else if (-offset >= threshold && refreshListener != null) {
                    busy = true;
                    move(-threshold);
                    footer.setText("正在加载...");
                    refreshListener.loadMore();
                } else {
                    move(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture springs back without calling the listener.
                move(0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void finishRefresh() {
        busy = false;
        header.setText("下拉刷新");
        move(0);
    }

    public void finishLoadMore() {
        busy = false;
        footer.setText("上拉加载更多");
        move(0);
    }
}
