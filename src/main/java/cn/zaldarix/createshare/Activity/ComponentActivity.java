/*
 * Opens the AMap navigation page for a driving route from a fixed start point to a fixed end
 * point, and acts as that page's callback. onCreate requests the route page through initView, then
 * sets up the text-to-speech controller. Spoken guidance text and stop requests from the
 * navigation page are passed to that controller, and onDestroy releases it. The other navigation
 * callbacks take no action, and the custom view hooks return null.
 */
package cn.zaldarix.createshare.Activity;

import ScanTool.util.AmapTTSController;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import cn.zaldarix.createshare.R;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过组件启动导航页面
 */
public class ComponentActivity extends Activity implements INaviInfoCallback {

    /**
     * Set in onCreate from AmapTTSController.getInstance with the application context and
     * initialised there. onGetNavigationText and onStopSpeaking use it, and onDestroy releases it.
     */
    private AmapTTSController amapTTSController;
    private String[] examples = {"起终点算路", "无起点算路", "途径点算路", "直接导航",
            "起始点算路（白色主题）"};

    /**
     * Latitude/longitude pairs for the POIs built in initView. bridgePoint becomes the route start
     * and parkPoint the route end.
     */
    LatLng squarePoint  = new LatLng(39.993266, 116.473193);
    LatLng palacePoint  = new LatLng(39.917337, 116.397056);
    LatLng stationPoint = new LatLng(39.904556, 116.427231);
    LatLng parkPoint = new LatLng(39.773801, 116.368984);
    LatLng bridgePoint = new LatLng(40.041986, 116.414496);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        initView();
        // Set up after initView has already asked for the route page.
        amapTTSController = AmapTTSController.getInstance(getApplicationContext());
        amapTTSController.init();
    }

    private void initView() {
        // Start and end are the only POIs handed to AmapNaviParams, and the waypoint argument
        // there is null.
        Poi start = new Poi("立水桥(北5环)", bridgePoint, "");
        List<Poi> poiList = new ArrayList<Poi>();
        poiList.add(new Poi("首开广场", squarePoint, ""));
        poiList.add(new Poi("故宫博物院", palacePoint, ""));
        poiList.add(new Poi("北京站", stationPoint, ""));
        Poi end = new Poi("新三余公园(南5环)", parkPoint, "");
        //第一个参数表示路径规划的起点若不设置传null
        AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
        // Passes this activity as the INaviInfoCallback, so the navigation page reports guidance
        // text, route results and page exit to the methods below. The application context is the
        // launching context.
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, this);
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {
        // Forwards each guidance string from the navigation page to the TTS controller to be
        // spoken.
        amapTTSController.onGetNavigationText(s);
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {
        // Lets the navigation page interrupt speech that is in progress.
        amapTTSController.stopSpeaking();
    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the TTS controller after the activity's own teardown.
        amapTTSController.destroy();
    }

    @Override
    public Resources getResources() {
        // Answers with the base context's Resources directly instead of Activity's default lookup.
        return getBaseContext().getResources();
    }

}
