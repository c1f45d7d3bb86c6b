/*
 * Custom view that draws a circular progress ring with the whole-number percentage centred inside.
 * setProgress clamps and stores the value, then invalidates the view. onDraw paints a full track
 * ring and then an arc over it in proportion to the progress.
 */
package cn.zaldarix.createshare.ntool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress bar: a ring filled clockwise to the progress (0-100) with the percentage inside.
 */
public class RxProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Percentage kept within 0..100 by setProgress.
     */
    private float progress;

    public RxProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        textPaint.setColor(Color.parseColor("#00BB55"));
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is a 120dp square; resolveSize lets an exact or smaller parent limit
        // win.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke width is subtracted so the whole stroke fits the shorter side. A 300 px side
        // with an 18 px stroke gives a radius of 141.
        float radius = (Math.min(getWidth(), getHeight()) - ringPaint.getStrokeWidth()) / 2;
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        ringPaint.setColor(Color.parseColor("#e0e0e0"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#00BB55"));
        // The arc starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives a
        // 90-degree arc.
        canvas.drawArc(oval, -90, 360 * progress / 100, false, ringPaint);
        // Shifting by half of ascent plus descent centres the text vertically on the view's
        // middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        // The cast truncates, so 99.9 shows as 99%.
        canvas.drawText((int) progress + "%", getWidth() / 2f, y, textPaint);
    }
}
