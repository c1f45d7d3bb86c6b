/*
 * Clips the drawn image to a rectangle with rounded corners of 4dp radius, rebuilt from the view's
 * current size on each draw.
 */
package cn.zaldarix.createshare.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to small rounded corners.
 */
public class SmallCornerImageview extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public SmallCornerImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw limits the image; the background is drawn earlier by
        // View.draw and keeps square corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
