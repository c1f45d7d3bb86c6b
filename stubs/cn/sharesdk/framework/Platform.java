// Stand-in for ShareSDK (not served): a share target; sharing needs the target's app and servers, which are not here, so share reports onError(ACTION_SHARE) to the listener on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_SHARE, new IOException(name + ": share service not reachable, not shared: " + params));
            }
        });
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return title + " | " + text + " | " + imageUrl + " | " + url;
        }
    }
}
