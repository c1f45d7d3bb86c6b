// Stand-in for donkingliang RefreshLayout (not served): the pull-to-refresh header, a line of text with the last refresh time.
package com.donkingliang.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HeaderView extends TextView {
    private Date refreshTime;

    public HeaderView(Context context) {
        super(context);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setBackgroundColor(Color.WHITE);
        update(false);
    }

    public void setRefreshTime(Date refreshTime) {
        this.refreshTime = refreshTime;
        update(false);
    }

    void update(boolean refreshing) {
        String state = refreshing ? "正在刷新..." : "下拉刷新";
        if (refreshTime != null) {
            state += "\n上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(refreshTime);
        }
        setText(state);
    }
}
