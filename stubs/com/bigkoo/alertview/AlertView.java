// Stand-in for bigkoo AlertView (not served): an iOS-style alert drawn with plain views over the activity's content (title, message, an extra view, a row of buttons).
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * All views are built in the constructor, and show and dismiss add or remove the overlay at once;
 * the bigkoo library animates the alert in and out instead.
 */
public class AlertView {
    /**
     * Only Alert is declared here, and no constructor reads the style argument; the bigkoo library
     * also has an ActionSheet style drawn as a bottom sheet.
     */
    public enum Style {
        Alert
    }

    public static final int CANCELPOSITION = -1;

    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private final FrameLayout root;
    private final LinearLayout box;
    private final FrameLayout extContainer;
    private OnDismissListener onDismissListener;
    private boolean cancelable;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        float dp = context.getResources().getDisplayMetrics().density;

        root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (cancelable && event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return true;
            }
        });

        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setClickable(true);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        boxParams.leftMargin = boxParams.rightMargin = (int) (40 * dp);
        root.addView(box, boxParams);

        if (title != null) {
            TextView t = text(title, 17, Color.BLACK);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            t.setPadding(0, (int) (16 * dp), 0, (int) (4 * dp));
            box.addView(t);
        }
        if (msg != null) {
            TextView m = text(msg, 14, Color.DKGRAY);
            m.setPadding((int) (16 * dp), (int) (4 * dp), (int) (16 * dp), (int) (8 * dp));
            box.addView(m);
        }
        extContainer = new FrameLayout(context);
        box.addView(extContainer);

        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) dp)));

        int count = (cancel != null ? 1 : 0) + (destructive != null ? destructive.length : 0)
                + (others != null ? others.length : 0);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(count > 2 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        box.addView(buttons);
        if (cancel != null) {
            addButton(buttons, cancel, CANCELPOSITION, 0xFF007AFF, true);
        }
        int position = 0;
        if (destructive != null) {
            for (String s : destructive) {
                addButton(buttons, s, position++, 0xFFFF3B30, false);
            }
        }
        if (others != null) {
            for (String s : others) {
                addButton(buttons, s, position++, 0xFF007AFF, false);
            }
        }
    }

    public AlertView(String title, String msg, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this(title, msg, null, destructive, others, context, style, onItemClickListener);
    }

    private TextView text(String s, int sp, int color) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    private void addButton(LinearLayout buttons, String label, final int position, int color, boolean bold) {
        TextView b = text(label, 16, color);
        if (bold) {
            b.setTypeface(Typeface.DEFAULT_BOLD);
        }
        int h = (int) (44 * context.getResources().getDisplayMetrics().density);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        if (buttons.getOrientation() == LinearLayout.HORIZONTAL) {
            buttons.addView(b, new LinearLayout.LayoutParams(0, h, 1));
        } else {
            buttons.addView(b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        }
    }

    public AlertView addExtView(View extView) {
        extContainer.addView(extView);
        return this;
    }

    public void setMarginBottom(int marginBottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getLayoutParams();
        params.bottomMargin = marginBottom;
        box.setLayoutParams(params);
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup content = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) root.getParent()).removeView(root);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }
}
