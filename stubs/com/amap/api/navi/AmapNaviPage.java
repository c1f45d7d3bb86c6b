// Stand-in for the AMap navigation SDK (not served): navigation needs a route engine, a renderer and a moving device; the stand-in records the request in the log and calls nothing back.
package com.amap.api.navi;

import android.content.Context;
import android.util.Log;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Log.i("AmapNaviPage", "route requested: " + params);
    }
}
