// Stand-in for donkingliang RefreshLayout (not served): the load-more footer, a line of text saying whether more can be loaded.
package com.donkingliang.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class FooterView extends TextView {
    public FooterView(Context context) {
        super(context);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setBackgroundColor(Color.WHITE);
        update(true);
    }

    void update(boolean hasMore) {
        setText(hasMore ? "上拉加载更多" : "没有更多了");
    }
}
