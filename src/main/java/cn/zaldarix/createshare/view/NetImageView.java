package cn.zaldarix.createshare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for a picture fetched from the network; the bitmap is handed in with setImageBitmap.
 */
public class NetImageView extends ImageView {

    /**
     * Only the XML-inflation constructor exists, so this view cannot be built from code with just
     * a Context.
     */
    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
