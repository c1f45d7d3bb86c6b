// Stand-in for donkingliang RefreshLayout (not served): pull to refresh on the support SwipeRefreshLayout, with the header shown over the content while refreshing and the footer shown while pulling up at the end of the content.
package com.donkingliang.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.Date;

public class RefreshLayout extends SwipeRefreshLayout {
    private View content;
    private View header;
    private View footer;
    private boolean hasMore = true;
    private float downY;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(getChildCount() - 1);
    }

    public void setHeaderView(View headerView) {
        header = replace(header, headerView);
    }

    public void setFooterView(View footerView) {
        footer = replace(footer, footerView);
        if (footer instanceof FooterView) {
            ((FooterView) footer).update(hasMore);
        }
    }

    private View replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void setOnRefreshListener(final SwipeRefreshLayout.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (header != null) {
                    if (header instanceof HeaderView) {
                        ((HeaderView) header).update(true);
                    }
                    header.setVisibility(VISIBLE);
                }
                listener.onRefresh();
            }
        });
    }

    public void finishRefresh(boolean success) {
        setRefreshing(false);
        if (header != null) {
            if (header instanceof HeaderView) {
                if (success) {
                    ((HeaderView) header).setRefreshTime(new Date());
                } else {
                    ((HeaderView) header).update(false);
                }
            }
            header.setVisibility(GONE);
        }
    }

    public void hasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (footer instanceof FooterView) {
            ((FooterView) footer).update(hasMore);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (footer != null && content != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                            && !content.canScrollVertically(1)) {
                        footer.setVisibility(VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    footer.setVisibility(GONE);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (View v : new View[]{header, footer}) {
            if (v != null) {
                measureChild(v, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (header != null) {
            header.layout(0, 0, w, header.getMeasuredHeight());
        }
        if (footer != null) {
            footer.layout(0, h - footer.getMeasuredHeight(), w, h);
        }
    }

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }
}
