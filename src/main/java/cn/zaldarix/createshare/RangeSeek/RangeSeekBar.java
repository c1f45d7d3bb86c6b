/*
 * Custom view that draws a two-thumb track and turns touches into a min and max on 0..100.
 * onTouchEvent maps x to a value with valueAt, picks the thumb on ACTION_DOWN, moves it so min
 * never passes max, then redraws and notifies the listener. onDraw maps values back to x with xOf.
 * Both mappings leave a margin of one radius at each end, so the thumbs stay inside the view.
 */
package cn.zaldarix.createshare.RangeSeek;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with two thumbs over 0-100. Dragging moves the nearer thumb; each move reports the
 * range to the listener.
 */
public class RangeSeekBar extends View {
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int minValue = 0;
    private int maxValue = MAX;
    private boolean draggingMin;
    private OnRangeChangeListener onRangeChangeListener;

    public interface OnRangeChangeListener {
        void onRangeChange(int minValue, int maxValue);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The thumb radius is 10 dp converted to pixels, for example 30 px at density 3.
        radius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangeListener(OnRangeChangeListener onRangeChangeListener) {
        this.onRangeChangeListener = onRangeChangeListener;
    }

    private float xOf(int value) {
        return radius + (getWidth() - 2 * radius) * value / MAX;
    }

    private int valueAt(float x) {
        float width = getWidth() - 2 * radius;
        // Inverse of xOf, rounded and clamped: with a view width of 220 and radius 10, x = 120
        // gives round(110 / 200 * 100) = 55, and touches past either end clamp to 0 or 100.
        int value = Math.round((x - radius) / width * MAX);
        return Math.max(0, Math.min(MAX, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = valueAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Ties go to the max thumb, except that a touch left of min always grabs min.
            draggingMin = Math.abs(value - minValue) < Math.abs(value - maxValue)
                    || (value < minValue);
        } else if (minValue == maxValue && value != minValue) {
            draggingMin = value < minValue;
        }
        if (draggingMin) {
            minValue = Math.min(value, maxValue);
        } else {
            maxValue = Math.max(value, minValue);
        }
        invalidate();
        if (onRangeChangeListener != null) {
            onRangeChangeListener.onRangeChange(minValue, maxValue);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.parseColor("#dddddd"));
        canvas.drawLine(radius, cy, getWidth() - radius, cy, paint);
        paint.setColor(Color.parseColor("#00BB55"));
        canvas.drawLine(xOf(minValue), cy, xOf(maxValue), cy, paint);
        canvas.drawCircle(xOf(minValue), cy, radius, paint);
        canvas.drawCircle(xOf(maxValue), cy, radius, paint);
    }
}
