// Stand-in for the AMap location SDK (not served): a location device that reports this machine's location, a setting (string resources amap_latitude, amap_longitude, amap_city), once per request on the main looper; the device stands still, so no later fixes follow.
package com.amap.api.location;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class LocationManagerProxy {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * Ignored in this stub, since fixes come from settings; in the AMap location SDK this decides
     * whether GPS may be used alongside network location.
     */
    public void setGpsEnable(boolean enable) {
    }

    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        final AMapLocation fix = fix(provider);
        if (fix == null) {
            Log.w("LocationManagerProxy", "no location set for this machine (amap_latitude/amap_longitude)");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(fix);
            }
        });
    }

    /**
     * The listener is not checked, so every pending fix is dropped whichever listener is passed;
     * the SDK stops updates only for the given listener.
     */
    public void removeUpdates(AMapLocationListener listener) {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private AMapLocation fix(String provider) {
        String lat = setting("amap_latitude");
        String lng = setting("amap_longitude");
        if (lat == null || lng == null) {
            return null;
        }
        AMapLocation fix = new AMapLocation(provider);
        fix.setLatitude(Double.parseDouble(lat));
        fix.setLongitude(Double.parseDouble(lng));
        fix.setCity(setting("amap_city"));
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private String setting(String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : res.getString(id);
    }
}
