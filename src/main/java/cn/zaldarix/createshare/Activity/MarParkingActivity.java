/*
 * Shows parking stations on an AMap map and starts in-app driving navigation to the station the
 * user taps. onCreate sets up the map and location, and intView fetches the station list. The list
 * is stored in InviteData and a handler message then draws one marker per station, each titled
 * with its list index. A marker tap reads that index back, fills the bottom panel and remembers
 * the station coordinates. The first usable location fix moves the camera and supplies the start
 * point that the navigate button needs, and navigation voice text is forwarded to the TTS
 * controller.
 */
package cn.zaldarix.createshare.Activity;

import ScanTool.util.AmapTTSController;

import android.app.Activity;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.ReturnCarInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 停车网点地图，点击网点可发起导航<br>
 */
public class MarParkingActivity extends Activity implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
        AMap.OnMapLoadedListener,  AMap.InfoWindowAdapter,AMap.OnMapClickListener,AMap.CancelableCallback,
        AMap.OnCameraChangeListener,View.OnClickListener,AMapLocationListener,LocationSource, INaviInfoCallback {

    protected MapView mapView;
    protected AMap aMap;
    /**
     * Holds the zoom bounds enforced by the camera-change listener installed in onCreate; any
     * finished zoom outside 1 to 18 is snapped back to the nearest bound.
     */
    private Marker shownMarker = null;
    private float maxMapSize = 18.0f;
    private float minMapSize = 1.0f;
    private ReturnCarInfo returnCarInfo;
    /**
     * Station list in server order; a marker's title is its index here, so this list and the
     * markers drawn from it must stay in step.
     */
    private ArrayList<ReturnCarInfo> InviteData = new ArrayList<ReturnCarInfo>();
    private RelativeLayout dian;
    private RelativeLayout dao;
    private MyLocationStyle myLocationStyle;
    private LocationManagerProxy mAMapLocationManager;
    /**
     * Stays null until the first location fix with a non-zero coordinate; both the recenter button
     * and the navigate button depend on it.
     */
    private LatLng location;
    private int offset;// 动画图片偏移量
    private int bmpW;// 动画图片宽度
    private ImageView come_back_btn;
    private TextView parking_position;
    private TextView parking_address;


    private static final int DATALOADFINISH = 50000000;
    private static final int DATALOADFINISH2 = 50000000;
    private static final int TIRENSUCCESS = 0x3938700;
    private static final int CHANGECURRENTUSERID = 0x2625A00;
    private static final int MSG_CHANGE_DATA = 0x42C1D80;

    // 定义 Handler
    private Handler mHandler = new Handler(new Handler.Callback() {

        // The handler is built on the activity's main thread, so addMark runs there; returning
        // false only reports that the message was not marked as consumed.
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case DATALOADFINISH:
                    addMark();
                    break;
            }

            return false;
        }


    });
    private String[] lon;
    private String[] lat;
    private String longitude;
    private String latitude;
    /**
     * Set by the last marker tap and read by the navigate button as the route destination.
     */
    private String navigationLatitude;
    private String navigationLongitude;
    /**
     * Text copies of the first fix's latitude and longitude; the navigate button checks them for
     * null to tell whether a start point exists yet.
     */
    private String lats;
    private String logs;
    private AmapTTSController amapTTSController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_car_map);


        /**
         * 初始化地图
         */
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get each lifecycle call (create, resume, pause, save, destroy)
        // forwarded from the activity, which the overrides below do.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        intView();
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.clear();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
            aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
            aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
            aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式

            aMap.setOnMapClickListener(this);
            aMap.setOnCameraChangeListener(this);
            // The clear transparent colours below hide the accuracy circle around the user's
            // position marker.
            aMap.setMapType(4);

            myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(5);
            myLocationStyle.interval(500);
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);

            //限制地图缩放范围
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    if (cameraPosition.zoom < minMapSize) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(minMapSize));
                    } else if (cameraPosition.zoom > maxMapSize) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(maxMapSize));
                    }
                }
            });
        }
        // Location is started directly with a null listener; the updates arrive in
        // onLocationChanged(AMapLocation) because this activity is passed as the listener.
        this.activate(null);

    }

    private void intView() {
        ((TextView)findViewById(R.id.nav_title)).setText("停车网点");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        dian = (RelativeLayout) findViewById(R.id.dian);
        parking_position = (TextView)findViewById(R.id.parking_position);
        parking_address = (TextView)findViewById(R.id.parking_address);
        dao = (RelativeLayout) findViewById(R.id.dao);
        dao.setOnClickListener(this);
        come_back_btn = (ImageView) findViewById(R.id.come_back_btn);
        come_back_btn.setOnClickListener(this);
        amapTTSController = AmapTTSController.getInstance(getApplicationContext());
        amapTTSController.init();
        // The station request is sent as soon as the views exist, so the response can come back
        // before or after the map finishes loading.
        carrentalCarPark();
    }

    /**
     * 停车网点(取车还车地点)
     */
    public void carrentalCarPark() {
        YueDongHttpPost.carrentalCarPark(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String param) {
                // Drops the response if the activity is already closing, so no views are touched
                // after finish.
                if (isFinishing())
                    return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final ServerAnswer answer = new ServerAnswer(param);
                            // Clearing comes before the result check, so a reply whose result is
                            // not 1 leaves the list empty and no markers are drawn.
                            InviteData.clear();
                            if (answer.result == 1) {

                                JSONArray jsonArray = answer.getDataArray();
                                // org.json getString throws if a key is missing; the catch below
                                // then keeps the entries parsed so far, but the finish message is
                                // not sent, so nothing is drawn.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    returnCarInfo = new ReturnCarInfo();
                                    returnCarInfo.setId(object.getString("id"));
                                    returnCarInfo.setLatitude(object.getString("latitude"));
                                    returnCarInfo.setLongitude(object.getString("longitude"));
                                    returnCarInfo.setParkNum(object.getString("parkNum"));
                                    returnCarInfo.setStationName(object.getString("stationName"));
                                    returnCarInfo.setStationAddress(object.getString("stationAddress"));
                                    returnCarInfo.setStationStatus(object.getString("stationStatus"));
                                    InviteData.add(returnCarInfo);
                                }
                                mHandler.sendEmptyMessage(DATALOADFINISH);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });

            }
        });
    }


    /**
     * Draws a marker for each station with both coordinates present; non-empty values go through
     * Double.valueOf, so they must be numeric text.
     */
    private void addMark() {

        for (int i = 0; i < InviteData.size(); i++) {

            ReturnCarInfo returnCarInfo = InviteData.get(i);


            // Skipped entries still use up their index, so the titles keep matching list
            // positions: if entry 3 has an empty latitude, entry 4 is still titled "4" and a tap
            // on it reads InviteData.get(4).
            if (returnCarInfo.getLatitude().equals("") || returnCarInfo.getLongitude().equals("")) {
                continue;
            }


            /**
             *
             * 往地图上添加marker
             */
            LatLng latlng = new LatLng(Double.valueOf(returnCarInfo.getLatitude().toString()), Double.valueOf(returnCarInfo.getLongitude().toString()));
            addMarkersToMap(latlng, i);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();

        mapView.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        amapTTSController.destroy();
        // Stops location updates and releases the location manager once the activity is gone.
        deactivate();
    }


    /**
     * 往地图上添加marker
     */
    public void addMarkersToMap(LatLng latlng, int i) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);

        markerOption.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.p_m));

        Marker marker = aMap.addMarker(markerOption);
        // The title carries the list index as text; onMarkerClick parses it back with
        // Integer.parseInt to find the station.
        marker.setTitle(String.valueOf(i));
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        String title = marker.getTitle();
        // Only markers added by addMarkersToMap exist on this map, so the title always parses to a
        // valid index into the current list.
        ReturnCarInfo returnCarInfo = InviteData.get(Integer.parseInt(title));
        dian.setVisibility(View.VISIBLE);
        parking_position.setText(returnCarInfo.getStationName());
        parking_address.setText(returnCarInfo.getStationAddress());

        navigationLatitude = returnCarInfo.getLatitude();
        navigationLongitude = returnCarInfo.getLongitude();

        // Returning true marks the click as handled, so the map's default marker-click behaviour
        // is not applied and the station panel is the only feedback.
        return true;
    }



    /**
     * 监听点击infowindow窗口事件回调
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Log.i("ceshi1","marker被点击");
    }

    /**
     * 监听amap地图加载成功事件回调
     */
    @Override
    public void onMapLoaded() {

    }

    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Animates over 1000 ms; this activity is passed as the callback, and its onFinish and
        // onCancel do nothing.
        aMap.animateCamera(update, 1000, callback);
    }

    /**
     * 自定义infowinfow窗口
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null here lets the map use its default window frame and fill it from
        // getInfoContents.
        return null;
    }

    /**
     * 自定义infowinfow窗口
     */
    @Override
    public View getInfoContents(Marker marker) {
        View infoContent = getLayoutInflater().inflate(
                R.layout.custom_info_contents, null);
        render(marker, infoContent);
        return infoContent;
    }

    public void render(Marker marker, View view) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        Log.i("地图点击事件","sad");
        // Tapping empty map hides the station panel that a marker tap opened.
        if (dian.getVisibility() == View.VISIBLE) {
            dian.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.come_back_btn:
                Global.scaleAnimation(come_back_btn);
                // This uses the location stored by the first fix; before it, the camera stays.
                if (location != null) {
                    // Zoom 15 is closer than the zoom 13 used on the first fix, with the same 30
                    // degree tilt and north-up bearing.
                    changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 15, 30, 0)), MarParkingActivity.this);
                }
                break;
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.dao:
                // Navigation needs a start point, so the button does nothing until the first
                // location fix has filled lats and logs.
                if (lats == null || logs == null) {
                    break;
                }
                Global.showToast(this, "导航启动中,请打开手机媒体声音...");
                // The destination comes from the last tapped marker and the start from the first
                // location fix, not from the live position.
                LatLng latLng = new LatLng(Double.valueOf(navigationLatitude),
                        Double.valueOf(navigationLongitude));
                LatLng start = new LatLng(Double.valueOf(lats),
                        Double.valueOf(logs));
                Poi start2 = new Poi("", start, "");
                Poi end = new Poi("", latLng, "");
                AmapNaviParams params = new AmapNaviParams(start2, null,
                        end, AmapNaviType.DRIVER, AmapPageType.NAVI);
                // Opens AMap's route page in driving mode; this activity receives the navigation
                // callbacks, and only the voice-text ones below do any work.
                AmapNaviPage.getInstance().showRouteActivity(
                        getApplicationContext(), params, this);
                break;
        }
    }

    @Override
    public void onCancel(){
    }

    @Override
    public void onFinish(){
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only the first fix counts, and a fix at exactly 0,0 is treated as no fix; e.g. a first
        // report of 0,0 is ignored and a later 31.2,121.4 becomes the stored location and centres
        // the camera at zoom 13.
        if (location == null && (aMapLocation.getLatitude() != 0 || aMapLocation.getLongitude() != 0)) {
            location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            lats = String.valueOf(location.latitude);
            logs = String.valueOf(location.longitude);
            aMap.setMyLocationEnabled(true);
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 13, 30, 0)), this);
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The null check stops a second call from registering another listener; deactivate resets
        // the field so a later activate could start again.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            mAMapLocationManager.setGpsEnable(true);

						/*
						 * 第一个参数是定位provider，第二个参数是时间间隔(毫秒)，
						 * 第三个参数是距离间隔(米)，第四个参数是定位监听者
						 */
            mAMapLocationManager.requestLocationData("lbs", 2000, 10, this);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Updates are removed before the manager is destroyed, and the field is cleared so the
        // null guard in activate works again.
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Worked out from the outer fields when the listener is created, e.g. offset 10 and bmpW
         * 100 give 120.
         */
        private int one = offset * 2 + bmpW;// 两个相邻页面的偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }
    @Override
    public void onArriveDestination(boolean b) {}
    @Override
    public void onStartNavi(int i) {}
    @Override
    public void onCalculateRouteSuccess(int[] ints) {}
    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {}
    @Override
    public void onCalculateRouteFailure(int i) {}
    @Override
    public void onGetNavigationText(String s) {
        // Voice text from the navigation page is handed to the shared TTS controller, which was
        // started in intView and is destroyed in onDestroy.
        amapTTSController.onGetNavigationText(s);
    }
    @Override
    public void onStopSpeaking() {
        amapTTSController.stopSpeaking();
    }
    @Override
    public void onArrivedWayPoint(int i) {}
    @Override
    public void onNaviDirectionChanged(int i) {}
    @Override
    public void onReCalculateRoute(int i) {}
    @Override
    public void onExitPage(int i) {}
    @Override
    public void onStrategyChanged(int i) {}
    @Override
    public View getCustomNaviBottomView() {return null;}
    @Override
    public View getCustomNaviView() {return null;}
    /**
     * Part of the platform location listener contract; fixes are handled in the AMapLocation
     * overload above, so this one is left empty.
     */
    @Override
    public void onLocationChanged(Location location) {}
    @Override
    public void onBroadcastModeChanged(int i) {}
    @Override
    public void onScaleAutoChanged(boolean b) { }
    @Override
    public void onInitNaviFailure() {}
    @Override
    public void onMapTypeChanged(int i) {}
    @Override
    public void onDayAndNightModeChanged(int i) {}
    @Override
    public void onProviderDisabled(String provider) {}
    @Override
    public void onProviderEnabled(String provider) {}
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}
    @Override
    public View getCustomMiddleView() { return null;}

}
