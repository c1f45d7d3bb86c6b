/*
 * Button that centres its text. When the layout sets no android:background, it gives itself a
 * rounded solid-colour background with white text.
 */
package cn.zaldarix.createshare.ntool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * Rounded, solid green button. A background given in the layout is kept.
 */
public class SuperButton extends Button {

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Only a background written on the tag itself is seen here; a background coming from a
        // style does not count.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#00BB55"));
            bg.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
            setBackground(bg);
            setTextColor(Color.WHITE);
        }
    }
}
