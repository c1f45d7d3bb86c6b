/*
 * Horizontal view of a minus cell, a value cell and a plus cell, all built in code. Both button
 * cells send clicks to onClick, which steps the value by one through setValue. setValue clamps the
 * value at zero, updates the middle text, and notifies the listener only when the value really
 * changes.
 */
package cn.zaldarix.createshare.ntool;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.R;

/**
 * Number stepper: "-" value "+". Each tap changes the value by one, never below 0. It opens at the
 * layout's app:startValue (0 when the layout gives none).
 */
public class SnappingStepper extends LinearLayout implements View.OnClickListener {
    private final TextView minus;
    private final TextView plus;
    private final TextView valueText;
    private int value;
    private SnappingStepperValueChangeListener listener;

    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 40dp in pixels. The side cells are one unit wide and the value cell is two.
        int unit = (int) (40 * context.getResources().getDisplayMetrics().density);
        minus = cell(context, "-", unit, unit);
        // Creation order is the on-screen order, because cell appends each view.
        valueText = cell(context, "0", unit * 2, unit);
        plus = cell(context, "+", unit, unit);
        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SnappingStepper);
        // This runs before any listener can be set, so the start value is never reported.
        setValue(a.getInt(R.styleable.SnappingStepper_startValue, 0));
        a.recycle();
    }

    private TextView cell(Context context, String text, int width, int height) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(width, height));
        return tv;
    }

    @Override
    public void onClick(View v) {
        // Any click source other than plus counts as minus.
        setValue(v == plus ? value + 1 : value - 1);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        value = Math.max(0, value);
        // The comparison comes after clamping, so tapping minus at 0 leaves 0 and fires nothing.
        boolean changed = value != this.value;
        this.value = value;
        valueText.setText(String.valueOf(value));
        if (changed && listener != null) {
            listener.onValueChange(this, value);
        }
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        this.listener = listener;
    }
}
