/*
 * Builds a centered vertical overlay in code: a ProgressBar above a white TextView whose text
 * setContent replaces.
 */
package cn.zaldarix.createshare.customView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading overlay: a spinner with a line of text under it. Hidden until setVisibility(VISIBLE),
 * unless the layout sets a visibility.
 */
public class CustomProgressBar extends LinearLayout {
    private TextView content;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Being clickable makes the overlay consume taps, so views underneath do not react while
        // it shows.
        setClickable(true);
        // Reads the raw android:visibility attribute; the view starts GONE only when the layout
        // gave none.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "visibility") == null) {
            setVisibility(GONE);
        }
        if (getBackground() == null) {
            // Used only when the layout set no background: black at alpha 0x99.
            setBackgroundColor(0x99000000);
        }
        addView(new ProgressBar(context));
        content = new TextView(context);
        content.setTextColor(Color.WHITE);
        content.setText("加载中...");
        addView(content);
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
