// Stand-in for the IM SDK's bitmap cache interface (the SDK is not served).
package cn.jpush.im.android.helpers.image.cache;

import android.graphics.Bitmap;

public interface BitmapCache {
    Bitmap get(String key);

    boolean put(String key, Bitmap bitmap);
}
