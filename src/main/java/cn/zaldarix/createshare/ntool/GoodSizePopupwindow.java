/*
 * Full-width, content-height popup inflated from pop_goods_size; it is built but not shown here,
 * so the caller positions and shows it.
 */
package cn.zaldarix.createshare.ntool;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.zaldarix.createshare.R;

/**
 * Bottom sheet for the goods quantity. The -/+ taps go to the caller's listener, which reads and
 * writes goodsRule_numTv.
 */
public class GoodSizePopupwindow extends PopupWindow {

    public GoodSizePopupwindow(Activity activity, View.OnClickListener itemsOnClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_goods_size, null);
        // Both buttons share the caller's listener, which tells them apart by view id.
        view.findViewById(R.id.goodsRule_minusRelative).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.goodsRule_addRelative).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.goods_size_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close control dismisses the popup without notifying the caller's listener.
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, together with a background drawable, lets a tap
        // outside or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}
