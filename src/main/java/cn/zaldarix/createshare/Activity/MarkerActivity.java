/*
 * Shows rental cars on a map around the user's first location fix and lets the user pick one, book
 * it or navigate to it. activate starts the location manager, and the first usable fix in
 * onLocationChanged stores the position and calls loadDataMapCar. The HTTP callback parses the
 * JSON into InviteData and posts DATALOADFINISH to mHandler, which rebuilds the markers through
 * addMarkersMap. Each marker's title is its index in InviteData, so onMarkerClick can fill the
 * detail panel, and onClick then starts the confirmation screen or route navigation. onResume
 * posts a location poll task on mHandler, and onPause removes it.
 */
package cn.zaldarix.createshare.Activity;

import ScanTool.util.AmapTTSController;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.CorpsListInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the map, location, navigation and click listener, so one instance handles
 * every callback; many of these overrides are left empty.
 */
public class MarkerActivity extends Activity implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
        AMap.OnMapLoadedListener, AMap.InfoWindowAdapter,
        AMap.OnMapClickListener, AMap.CancelableCallback, AMap.OnCameraChangeListener,
         View.OnClickListener, AMapLocationListener, LocationSource, INaviInfoCallback {

    /**
     * Set again from mapView.getMap() in setupMap, so it always refers to the map of the current
     * mapView.
     */
    protected AMap aMap;
    protected MapView mapView;//地图
    /**
     * Assigned only in getInfoWindow and read only by hideMapMarker; it stays null until the map
     * asks for an info window.
     */
    private Marker shownMarker = null;
    /**
     * The camera listener in setupMap clamps the zoom level to the range [minMapSize, maxMapSize].
     */
    private float maxMapSize = 18.0f;
    private float minMapSize = 5.0f;
    private TextView navigation;//导航
    private String lat = "";
    private String log = "";
    /**
     * Stays null until the first non-zero fix. It guards onLocationChanged so that it runs once,
     * and it also guards the come_back_btn recentring.
     */
    private LatLng location;//当前位置
    private boolean followMove = true;
    private ImageView car_img;//照片
    private ImageView come_back_btn;//定位
    private TextView remainMileage;//续航多少公里
    private TextView car_name;//车名
    private TextView park_name;//哪个公司租的标题
    private TextView distance;//当前位置距离你多少公里
    private TextView price_hour;//多少钱
    private TextView car_plate;//车牌
    private LinearLayout right_btn;
    private LinearLayout selectBtn;
    private LinearLayout selectBtn2;
    private LinearLayout nav_left_img_btn;
    private LinearLayout visble_car_btn;//弹出车的类型
    private LinearLayout screen_btn;//筛选按钮
    private LinearLayout select_ordinary;//普通
    private ImageView ordinary_img;
    private TextView ordinary_text;
    private LinearLayout select_luxury;//豪车
    private ImageView luxury_car;
    private TextView luxury_text;
    private String city;
    private EditText editText;
    /**
     * Replaced by a new object for each parsed JSON item, so after a load it holds only the last
     * car in the list.
     */
    private CorpsListInfo corpsListInfo;
    /**
     * Only used to tag the message that mHandler's callback matches, so any int that no other
     * message uses would work.
     */
    private static final int DATALOADFINISH = 50000000;//车队标注任务
    /**
     * Set from the last clicked marker and still null before any click; onClick sends it to the
     * confirmation screen and parses it for navigation.
     */
    private String navigationLatitude;//接收目的地纬度
    private String navigationLongitude;//接收目的地经度
    private AmapTTSController amapTTSController;//导航控制台
    /**
     * Filled as decimal strings from the first fix and sent with every car request; both are null
     * if a search runs before any fix.
     */
    private String latitude;
    private String longitude;
    private MyLocationStyle myLocationStyle;
    private RelativeLayout dian;
    /**
     * Copied from the selected car in onMarkerClick and passed on as Intent extras when the panel
     * is clicked.
     */
    private String deviceNum;
    private String Inten_distance;
    private CustomProgressDialog dialog;
    /**
     * Null means location updates are off. activate creates it only while it is null, and
     * deactivate destroys it and sets it back to null.
     */
    private LocationManagerProxy mAMapLocationManager;
    /**
     * Default to 0 and are read only when MyOnPageChangeListener is built.
     */
    private int bmpW;
    private int offset;

    /**
     * Marker titles are indexes into this list, so it must not change between building the markers
     * and a click; it is cleared and refilled only on a successful response.
     */
    private ArrayList<CorpsListInfo> InviteData = new ArrayList<>();
    /**
     * Built with the activity on the main thread, so its messages and the location poll task both
     * run on the UI thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DATALOADFINISH:
                    addMarkersMap();
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_map);
        // Null when the launching Intent has no "city" extra; it is sent unchanged with every car
        // request.
        city = getIntent().getStringExtra("city");
        come_back_btn = (ImageView) findViewById(R.id.come_back_btn);
        come_back_btn.setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.map);
        // Must run before init, because init and setupMap read the map from this view.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        intView();
        // The dialog stays up until the first server answer reaches the callback in
        // loadDataMapCar; touching outside it does not close it.
        dialog = new CustomProgressDialog(MarkerActivity.this, "正在获取车辆数据信息...", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // init ends in activate(null), so location updates start during onCreate, before the first
        // onResume.
        init();
    }

    /**
     * When onCreate calls this, aMap has not been assigned yet, so the first branch runs; the
     * second branch clears the old map and sets this activity as its location source before it
     * sets up the map again.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        } else {
            aMap.clear();
            aMap.setLocationSource(this);
            aMap = mapView.getMap();
            setupMap();
        }
    }

    /**
     * The built-in zoom and my-location buttons are turned off; come_back_btn handles recentring
     * in onClick.
     */
    private void setupMap() {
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
        // A second setOnCameraChangeListener call follows below, so the anonymous clamping
        // listener is the one set last, and this activity's own camera callbacks stay empty.
        aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationEnabled(true);
        aMap.setMapType(4);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(500);
        // Alpha 0 makes the accuracy circle's stroke and fill fully transparent, so only the
        // location icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        // A shared instance that must be initialised before navigation speaks through
        // onGetNavigationText; onDestroy releases it.
        amapTTSController = AmapTTSController.getInstance(getApplicationContext());
        amapTTSController.init();
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // 屏幕视野改变后调用
                // 判断当前缩放级别是否过小
                if (cameraPosition.zoom < minMapSize) {
                    // 更新缩放级别，地图会重新显示
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(minMapSize));
                } else if (cameraPosition.zoom > maxMapSize) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxMapSize));
                }
            }

            @Override
            public void onCameraChange(CameraPosition arg0) {
                // 屏幕视野改变时被调用
            }
        });

        // The listener argument is ignored by activate, so null is enough to start the location
        // manager.
        activate(null);
    }

    private Runnable locationPollTask;

    private void setupTimer() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // The same Runnable is reused so that it is not created again; onPause removes it, so each
        // resume starts one chain.
        if (locationPollTask == null) {
            locationPollTask = new Runnable() {

                @Override
                public void run() {
                    // Once the manager exists this call does nothing. The task keeps posting
                    // itself every 5 s after a first delay of 3 s, until onPause removes it.
                    activate(null);
                    mHandler.postDelayed(this, 5000);
                }
            };
        }
        // Each onResume posts the task again; onPause has removed the earlier post, so only one
        // chain runs.
        mHandler.postDelayed(locationPollTask, 3000);
    }

    /**
     * Binds the views and sends all button clicks to onClick, which tells them apart by view id.
     */
    private void intView() {
        navigation = (TextView) findViewById(R.id.navigation);
        navigation.setOnClickListener(this);
        dian = (RelativeLayout) findViewById(R.id.dian);
        dian.setOnClickListener(this);

        car_img = (ImageView) findViewById(R.id.car_img);

        remainMileage = (TextView) findViewById(R.id.remainMileage);
        car_name = (TextView) findViewById(R.id.car_name);
        park_name = (TextView) findViewById(R.id.park_name);
        distance = (TextView) findViewById(R.id.distance);
        price_hour = (TextView) findViewById(R.id.price_hour);
        car_plate = (TextView) findViewById(R.id.car_plate);

        select_ordinary = (LinearLayout) findViewById(R.id.select_ordinary);
        select_ordinary.setOnClickListener(this);
        ordinary_img = (ImageView) findViewById(R.id.ordinary_img);
        ordinary_text = (TextView) findViewById(R.id.ordinary_text);
        select_luxury = (LinearLayout) findViewById(R.id.select_luxury);
        select_luxury.setOnClickListener(this);
        luxury_car = (ImageView) findViewById(R.id.luxury_car);
        luxury_text = (TextView) findViewById(R.id.luxury_text);
        visble_car_btn = (LinearLayout) findViewById(R.id.visble_car_btn);
        visble_car_btn.setOnClickListener(this);
        screen_btn = (LinearLayout) findViewById(R.id.screen_btn);
        screen_btn.setOnClickListener(this);
        selectBtn2 = (LinearLayout) findViewById(R.id.selectBtn2);
        selectBtn2.setOnClickListener(this);
        selectBtn = (LinearLayout) findViewById(R.id.selectBtn);
        selectBtn.setOnClickListener(this);
        right_btn = (LinearLayout) findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);
        nav_left_img_btn = (LinearLayout) findViewById(R.id.nav_left_img_btn);
        nav_left_img_btn.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.editText);
        /**
         *  判断是否是“搜索键”
         */
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                // The typed text goes in as the third argument, carTypId, with an empty sort.
                // Returning false leaves the key's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = editText.getText().toString();
                    dialog.show();
                    loadDataMapCar("", "", name);
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Starts the location poll that onPause below stops.
        setupTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Removes any pending post of the poll task. The location manager itself keeps running
        // until onDestroy calls deactivate.
        mHandler.removeCallbacks(locationPollTask);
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
        // Stops location updates and frees the manager before the map view is destroyed.
        deactivate();
        mapView.onDestroy();
        amapTTSController.destroy();
    }

    /**
     * Runs from mHandler after a successful load. It rebuilds every car marker from InviteData.
     */
    private void addMarkersMap() {
        aMap.clear(true);//清空上次的车辆标注
        for (int i = 0; i < InviteData.size(); i++) {
            CorpsListInfo attest = InviteData.get(i);
            // Entries with an empty coordinate get no marker, but i still counts them, so each
            // title still matches the list position: if only entries 0 and 2 have coordinates, the
            // markers are titled "0" and "2". A non-numeric coordinate makes Double.valueOf throw
            // NumberFormatException.
            if (!attest.getLatitude().equals("") && !attest.getLongitude().equals("")) {
                LatLng latLng = new LatLng(Double.valueOf(attest.getLatitude()), Double.valueOf(attest.getLongitude()));
                addMarkersToMap(latLng, i);
            }
        }
    }

    /**
     * 添加车辆标注，标题为数据索引
     *
     * @param latlng
     * @param index
     */
    public void addMarkersToMap(LatLng latlng, int index) {
        MarkerOptions options = new MarkerOptions();
        options.position(latlng);
        options.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.dituche));
        Marker marker = aMap.addMarker(options);
        marker.setTitle(String.valueOf(index));
    }

    /**
     * 添加位置标注，标题为数据索引
     *
     * @param latlng
     * @param index
     */
    public void addMarkersToMap2(LatLng latlng, int index) {
        MarkerOptions options = new MarkerOptions();
        options.position(latlng);
        options.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.position_n));
        Marker marker = aMap.addMarker(options);
        marker.setTitle(String.valueOf(index));
    }

    /**
     * 获取车数据信息
     *
     * @param sortType  排序
     * @param deviceNum 未使用
     * @param carTypId  普通还是高端车  0 普通，1其他
     */
    public void loadDataMapCar(String sortType, String deviceNum, String carTypId) {
        YueDongHttpPost.carrentalCarList(sortType, longitude, latitude, "", carTypId, city, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // The answer may come after the activity has started to finish; then nothing is
                // parsed and the UI is left alone.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Dismissed before parsing, so the dialog closes even if the answer is
                            // not a success or parsing throws.
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            // Any other result leaves InviteData and the markers on the map as
                            // they were.
                            if (answer.result == 1) {
                                InviteData.clear();
                                JSONArray jsonArray = answer.getDataArray();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // getString throws JSONException if a key is missing. The
                                    // catch below then ends the loop with the list partly filled,
                                    // and no marker message is sent.
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    corpsListInfo = new CorpsListInfo();
                                    corpsListInfo.setDeviceNum(jsonObject.getString("deviceNum"));
                                    corpsListInfo.setDistance(jsonObject.getString("distance"));
                                    corpsListInfo.setImg(jsonObject.getString("img"));
                                    corpsListInfo.setLatitude(jsonObject.getString("latitude"));
                                    corpsListInfo.setLongitude(jsonObject.getString("longitude"));
                                    corpsListInfo.setRemainMileage(jsonObject.getString("remainMileage"));
                                    corpsListInfo.setPrice_day(jsonObject.getString("price_day"));
                                    corpsListInfo.setPark_name(jsonObject.getString("park_name"));
                                    corpsListInfo.setCar_plate(jsonObject.getString("car_plate"));
                                    corpsListInfo.setPrice_hour(jsonObject.getString("price_hour"));
                                    corpsListInfo.setName(jsonObject.getString("name"));
                                    InviteData.add(corpsListInfo);
                                }
                                // Sends a message instead of calling addMarkersMap directly, so
                                // the marker rebuild runs in a later pass of the main loop.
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
     * Does nothing unless getInfoWindow has recorded a marker whose window is showing.
     */
    protected void hideMapMarker() {
        if (shownMarker != null && shownMarker.isInfoWindowShown()) {
            shownMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // marker 对象被点击时回调的接口(返回 true 则表示接口已响应事件，否则返回false)
        int i = Integer.parseInt(marker.getTitle());
        // The title holds the index given in addMarkersToMap; a title of "3" reads
        // InviteData.get(3). The list and the markers are rebuilt together, so the index points to
        // the car drawn at that spot.
        CorpsListInfo applyData = InviteData.get(i);
        // The placeholder image shows while Glide loads the car photo into car_img.
        Glide.with(this).load(applyData.getImg()).placeholder(R.mipmap.che_ma).dontAnimate().into(car_img);
        remainMileage.setText("续航" + applyData.getRemainMileage() + "km");
        car_name.setText(applyData.getName());
        park_name.setText(applyData.getPark_name());
        distance.setText(applyData.getDistance());
        price_hour.setText(applyData.getPrice_hour());
        car_plate.setText(applyData.getCar_plate());
        navigationLatitude = applyData.getLatitude();
        navigationLongitude = applyData.getLongitude();
        // Shows the detail panel. onMapClick hides it again, and so does clicking it in onClick.
        dian.setVisibility(View.VISIBLE);
        deviceNum = applyData.getDeviceNum();
        Inten_distance = applyData.getDistance();
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // 在 amap 的 infoWindow 点击事件回调
        Log.i("ceshi1", "marker被点击");
    }

    /**
     * A null position is ignored; otherwise it animates over 1000 ms to zoom 15, tilt 30 and
     * bearing 0.
     */
    public void moveCamera(LatLng latLng) {
        if (latLng != null) {
            changeCamera(
                    CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            latLng, 15, 30, 0)), this);
        }
    }

    /**
     * 改变可视区域
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // This activity is passed as the callback, and its onFinish and onCancel do nothing.
        aMap.animateCamera(update, 1000, callback);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Inflates custom_info_contents and passes it to render, whose body is empty.
        View view = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        render(marker, view);
        return view;

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // 返回 null 时使用默认的 infoWindow 视图
        View view = getLayoutInflater().inflate(R.layout.dialog_show, null);
        render(marker, view);
        // Records the marker so hideMapMarker can close its window later.
        shownMarker = marker;
        return null;
    }

    /**
     * 对窗口进行更新
     *
     * @param marker
     * @param view
     */
    public void render(Marker marker, View view) {

    }

    @Override
    public void onMapClick(LatLng arg0) {
        // 地图点击事件回调
        Log.i("地图点击事件", "sad");
        // A tap anywhere on the map closes the car detail panel.
        if (dian.getVisibility() == View.VISIBLE) {
            dian.setVisibility(View.GONE);
        }

    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the values stored by the last onMarkerClick to ConfirmationActiviy, then hides
            // the panel.
            case R.id.dian://订单确认
                Intent intent = new Intent();
                intent.setClass(this, ConfirmationActiviy.class);
                intent.putExtra("deviceNum", deviceNum);
                intent.putExtra("distance", Inten_distance);
                intent.putExtra("latitude", navigationLatitude);
                intent.putExtra("longitude", navigationLongitude);
                startActivity(intent);
                dian.setVisibility(View.GONE);
                break;
            case R.id.nav_left_img_btn://返回
                finish();
                break;
            case R.id.navigation://导航按钮
                Global.showToast(Global.ac, "开始启动导航...");
                // Needs a marker click and a location fix first; if either pair of strings is
                // still null, Double.valueOf throws before navigation starts.
                LatLng end = new LatLng(Double.valueOf(navigationLatitude), Double.valueOf(navigationLongitude));
                LatLng start = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                Poi startPoi = new Poi("", start, "");
                Poi endPoi = new Poi("", end, "");
                // Builds a driving route with no waypoints, from the first fix to the selected
                // car, and this activity receives the navigation callbacks.
                AmapNaviParams params = new AmapNaviParams(startPoi, null, endPoi, AmapNaviType.DRIVER, AmapPageType.NAVI);
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, this);
                break;
            case R.id.right_btn:
                finish();
                break;
            case R.id.screen_btn://筛选
                // Toggles the filter panel; each of the four filter choices below also closes it.
                if (visble_car_btn.getVisibility() == View.GONE) {
                    visble_car_btn.setVisibility(View.VISIBLE);
                } else {
                    visble_car_btn.setVisibility(View.GONE);
                }
                break;
            case R.id.selectBtn:
                // Checks the second sort option, clears the first and reloads with sort "0" and no
                // type filter.
                ImageView iv = (ImageView) findViewById(R.id.select_day_btn);
                iv.setImageResource(R.drawable.frame);
                ImageView iw = (ImageView) findViewById(R.id.select_time_btn);
                iw.setImageResource(R.drawable.gou_ac);
                visble_car_btn.setVisibility(View.GONE);
                dialog.show();
                loadDataMapCar("0", "", "");
                break;
            case R.id.selectBtn2:
                // The mirror of selectBtn: the first sort option is checked and the reload uses
                // sort "1".
                ImageView iv2 = (ImageView) findViewById(R.id.select_day_btn);
                iv2.setImageResource(R.drawable.gou_ac);
                ImageView iw2 = (ImageView) findViewById(R.id.select_time_btn);
                iw2.setImageResource(R.drawable.frame);
                visble_car_btn.setVisibility(View.GONE);
                dialog.show();
                loadDataMapCar("1", "", "");
                break;
            case R.id.select_ordinary:
                // Clears both sort checks, highlights the ordinary option in green with white text
                // and reloads with carTypId "0" and no sort.
                ImageView iv3 = (ImageView) findViewById(R.id.select_day_btn);
                iv3.setImageResource(R.drawable.frame);
                ImageView iw3 = (ImageView) findViewById(R.id.select_time_btn);
                iw3.setImageResource(R.drawable.frame);
                ordinary_img.setImageResource(R.mipmap.left_k);
                luxury_car.setImageResource(R.mipmap.vehicle_ma);
                select_ordinary.setBackgroundColor(Color.parseColor("#33c977"));
                select_luxury.setBackgroundColor(Color.parseColor("#f9f9f9"));
                ordinary_text.setTextColor(Color.parseColor("#ffffff"));
                luxury_text.setTextColor(Color.parseColor("#c1c1c1"));
                visble_car_btn.setVisibility(View.GONE);
                dialog.show();
                loadDataMapCar("", "", "0");
                break;
            case R.id.select_luxury:
                // The mirror of select_ordinary: the luxury option is highlighted and the reload
                // uses carTypId "1".
                ImageView iv4 = (ImageView) findViewById(R.id.select_day_btn);
                iv4.setImageResource(R.drawable.frame);
                ImageView iw4 = (ImageView) findViewById(R.id.select_time_btn);
                iw4.setImageResource(R.drawable.frame);
                ordinary_img.setImageResource(R.mipmap.vehicle_mb);
                luxury_car.setImageResource(R.mipmap.vehicle_mc);
                select_ordinary.setBackgroundColor(Color.parseColor("#f9f9f9"));
                select_luxury.setBackgroundColor(Color.parseColor("#33c977"));
                ordinary_text.setTextColor(Color.parseColor("#c1c1c1"));
                luxury_text.setTextColor(Color.parseColor("#ffffff"));
                visble_car_btn.setVisibility(View.GONE);
                dialog.show();
                loadDataMapCar("", "", "1");
                break;
            case R.id.come_back_btn://当前定位
                Global.scaleAnimation(come_back_btn);
                // location is null until the first fix arrives, and the camera stays. The camera
                // moves to zoom 15, tilted 30 degrees, facing north.
                if (location != null) {
                    changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 15, 30, 0)), this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onInitNaviFailure() {
        //导航初始化失败时回调函数。
    }

    @Override
    public void onGetNavigationText(String s) {
        // Forwards each navigation prompt to the shared TTS controller so it is spoken.
        amapTTSController.onGetNavigationText(s);
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        //导航过程中的AMapNaviLocation回调函数。
    }

    @Override
    public void onArriveDestination(boolean b) {
        //驾车路线导航到达目的地后回调函数。
    }

    @Override
    public void onStartNavi(int i) {
        //驾车开始导航后回调函数。
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        //驾车路径规划成功后回调函数。
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        //驾车路径规划失败后回调函数。
    }

    @Override
    public void onStopSpeaking() {
        // Tells the TTS controller to stop speaking when the navigation page asks.
        amapTTSController.stopSpeaking();
    }

    @Override
    public void onReCalculateRoute(int i) {
        //驾车偏航后重新计算路线回调函数。
    }

    @Override
    public void onExitPage(int i) {
        //驾车退出导航时页面会回调此函数。
    }

    @Override
    public void onStrategyChanged(int i) {
        //驾车导航时，在导航过程中用户切换导航偏好时的回调函数。
    }

    /**
     * These three getters return null, so no custom view is given to the navigation page.
     */
    @Override
    public View getCustomNaviBottomView() {
        //设置底部自定义View。
        return null;
    }

    @Override
    public View getCustomNaviView() {
        //设置导航界面自定义View
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        //在导航界面中间custom view处返回自定义view;
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {
        //驾车导航到达某个途径点后回调函数。
    }

    @Override
    public void onMapTypeChanged(int i) {
        //地图状态发生改变时的回调函数。
    }

    @Override
    public void onNaviDirectionChanged(int i) {
        //定位图标经过旋转后的角度发生改变后回调此函数
    }

    @Override
    public void onDayAndNightModeChanged(int i) {
        //导航界面的模式的回调函数。
    }

    @Override
    public void onBroadcastModeChanged(int i) {
        //当播报模式改变之后的回调函数。
    }

    @Override
    public void onScaleAutoChanged(boolean b) {
        //地图的缩放级别发生变化的回调函数。
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only the first fix with coordinates is used (a failed fix reports 0,0). It stores the position, starts the first car load with sort
        // "0", and animates to zoom 13. Later fixes are ignored, so latitude and longitude stay at
        // that first position.
        if (location == null && amapLocation != null && (amapLocation.getLatitude() != 0 || amapLocation.getLongitude() != 0)) {
            location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // These strings are set before loadDataMapCar, because the request reads latitude and
            // longitude. Example: a fix at (31.2, 121.5) sends "121.5" and "31.2" as the first
            // request's coordinates.
            latitude = String.valueOf(location.latitude);
            longitude = String.valueOf(location.longitude);
            loadDataMapCar("0", "", "");
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 13, 30, 0)), this);
        }
    }

    /**
     * The overloads that take a platform Location or a provider name are empty; only the
     * AMapLocation overload above does any work.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            //此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            //注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用removeUpdates()方法来取消定位请求
            //在定位结束后，在合适的生命周期调用destroy()方法
            //其中如果间隔时间为-1，则定位只定一次
            mAMapLocationManager.setGpsEnable(true);
            mAMapLocationManager.requestLocationData("lbs", 2000, 10, this);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // removeUpdates comes before destroy, and the field is set back to null in every case, so
        // a later activate builds a fresh manager.
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    /**
     * one is computed once, when the listener is built, from the offset and bmpW of that moment:
     * offset 10 and bmpW 40 give 10 * 2 + 40 = 60. With both fields at their default of 0 it is 0.
     * All three page callbacks are empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private int one = offset * 2 + bmpW;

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

}
