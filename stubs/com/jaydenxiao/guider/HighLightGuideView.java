// Stand-in for jaydenxiao HighLightGuideView (not served): a first-run guide, a full-screen mask over the window with a picture in its middle; a tap removes it.
package com.jaydenxiao.guider;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class HighLightGuideView extends FrameLayout {
    private final Activity activity;
    private final ImageView picture;

    private HighLightGuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        picture = new ImageView(activity);
        addView(picture, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(HighLightGuideView.this);
            }
        });
    }

    public static HighLightGuideView builder(Activity activity) {
        return new HighLightGuideView(activity);
    }

    public HighLightGuideView addNoHighLightGuidView(int drawableRes) {
        picture.setImageResource(drawableRes);
        return this;
    }

    // The app passes a colour value (not a resource id).
    public HighLightGuideView setMaskColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
