/*
 * A ListView that, on each touch-down it sees while deciding whether to intercept, asks its parent
 * to stop intercepting touches. It lets the parent intercept again on up or cancel, so an
 * enclosing scroller does not take over the gesture. The decision to intercept is still left to
 * the ListView's own logic.
 */
package cn.zaldarix.createshare.Controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 按下时阻止父控件拦截触摸事件的listview，抬起或取消时恢复
 */
public class AutoListview extends ListView {
    public AutoListview(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    public AutoListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoListview(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();;
        switch ( action ){
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Move events change nothing, so the parent stays blocked until the gesture ends.
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setParentScrollAble(true);
                break;
            default:
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    private void setParentScrollAble(boolean flag){
        // The flag is inverted here: scrollable true means the parent may intercept again.
        getParent().requestDisallowInterceptTouchEvent(!flag);
    }
}
