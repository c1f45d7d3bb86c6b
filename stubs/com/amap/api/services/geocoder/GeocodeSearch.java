// Stand-in for the AMap search SDK (not served): geocoding and reverse geocoding are the AMap server's work, which can't be reached here; it answers as the SDK does then, with no result and code 1804 (unknown host), on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int CODE_UNKNOWN_HOST = 1804;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        Log.i("GeocodeSearch", "no search server: " + query);
        final OnGeocodeSearchListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onGeocodeSearched(null, CODE_UNKNOWN_HOST);
            }
        });
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Log.i("GeocodeSearch", "no search server: " + query);
        final OnGeocodeSearchListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onRegeocodeSearched(null, CODE_UNKNOWN_HOST);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
