/*
 * Toggle view that draws a rounded track and a circular thumb placed by position, where 0 is off
 * and 1 is on. Clicks go through toggle to setChecked. setChecked moves position either at once or
 * with a 200 ms animation, then tells the listener. The track colour follows checked immediately,
 * while the thumb follows position.
 */
package cn.zaldarix.createshare.ntool;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round thumb. A tap toggles it; every change of state,
 * from a tap or from setChecked/toggle, is reported to the listener.
 */
public class SwitchButton extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /**
     * When true, the thumb is drawn with a drop shadow.
     */
    private boolean shadowEffect;
    private boolean enableEffect;
    /**
     * Thumb place between 0 and 1; it takes in-between values while animating.
     */
    private float position;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // The early return keeps repeated calls from restarting the animation or firing the
        // listener.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        float target = checked ? 1f : 0f;
        // Any running animation is cancelled, so only one animator writes position. The new one
        // starts from wherever the thumb currently is.
        if (animator != null) {
            animator.cancel();
        }
        // Animates only when effects are enabled and the view is attached; otherwise the thumb
        // jumps straight to the target.
        if (enableEffect && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(position, target).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    position = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            position = target;
            invalidate();
        }
        if (listener != null) {
            // Called as soon as the state changes, before any animation ends.
            listener.onCheckedChanged(this, checked);
        }
    }

    public void toggle() {
        setChecked(!checked);
    }

    public void setShadowEffect(boolean shadowEffect) {
        this.shadowEffect = shadowEffect;
        // Uses a software layer while shadows are on, for the setShadowLayer drawing in onDraw.
        setLayerType(shadowEffect ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_NONE, null);
        invalidate();
    }

    public void setEnableEffect(boolean enableEffect) {
        this.enableEffect = enableEffect;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // Padding is a tenth of the height. In a 32 px tall view the track spans y 3.2 to 28.8,
        // giving a corner radius of 12.8.
        float pad = h / 10;
        rect.set(pad, pad, w - pad, h - pad);
        float r = rect.height() / 2;
        // Cleared each frame because one paint draws both the track and the thumb; otherwise the
        // thumb's shadow would spill onto the next track.
        paint.clearShadowLayer();
        paint.setColor(checked ? Color.parseColor("#00BB55") : Color.parseColor("#dddddd"));
        canvas.drawRoundRect(rect, r, r, paint);
        // The thumb centre runs from left+r to right-r. With a 100 px track, r = 12.8 and position
        // 0.5, cx = left + 12.8 + 74.4 × 0.5 = left + 50.
        float cx = rect.left + r + (rect.width() - 2 * r) * position;
        paint.setColor(Color.WHITE);
        if (shadowEffect) {
            paint.setShadowLayer(pad, 0, pad / 2, 0x33000000);
        }
        // The thumb radius is r minus the padding, which leaves a rim of track colour around the
        // thumb.
        canvas.drawCircle(cx, rect.centerY(), r - pad, paint);
    }
}
