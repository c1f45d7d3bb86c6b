// Stand-in for the AMap navigation SDK (not served): the navigation page's callbacks (never called here).
package com.amap.api.navi;

import android.view.View;

import com.amap.api.navi.model.AMapNaviLocation;

public interface INaviInfoCallback {
    void onInitNaviFailure();

    void onGetNavigationText(String text);

    void onLocationChange(AMapNaviLocation location);

    void onArriveDestination(boolean isEmulator);

    void onStartNavi(int type);

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onStopSpeaking();

    void onReCalculateRoute(int type);

    void onExitPage(int type);

    default void onStrategyChanged(int strategy) {
    }

    void onArrivedWayPoint(int index);

    View getCustomNaviView();

    View getCustomNaviBottomView();

    View getCustomMiddleView();

    void onMapTypeChanged(int type);

    void onScaleAutoChanged(boolean auto);

    void onNaviDirectionChanged(int direction);

    void onDayAndNightModeChanged(int mode);

    void onBroadcastModeChanged(int mode);
}
