/*
 * Drives the charging home screen: a map of nearby stations plus panels for the user's current
 * charge order or reservation. On create it binds the views, builds the map, starts location
 * updates and checks the permission. The first valid location centres the camera and loads the
 * station list, which becomes markers titled with their list index; clicking a marker fetches that
 * station's details and tariffs. On every resume it polls the order status at once, then again
 * after three seconds and every five seconds after that until onStop. Each poll switches between
 * the charging, waiting, reservation and scan-button panels and keeps order_id, id and station_id
 * for the end, cancel and price actions. Server callbacks return early once the activity is
 * finishing and touch views only on the UI thread.
 */
package cn.zaldarix.createshare.Activity;

import ScanTool.util.AmapTTSController;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.ChargeCurrentFee;
import cn.zaldarix.createshare.Model.ChargeInfo;
import cn.zaldarix.createshare.Model.CompetInfo;
import cn.zaldarix.createshare.Model.PriceDetailsInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.RxProgressBar;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.z_utils.Logutil;
import cn.zaldarix.createshare.z_utils.MyUtils;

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
 * Acts as its own listener for clicks, map events, location updates, camera animations, the
 * dialog-fragment callback and the navigation page. Many of the overrides near the end exist only
 * to satisfy these interfaces and do nothing.
 */
public class ChargePageActivity extends BaseActivity2 implements View.OnClickListener, LocationSource, AMapLocationListener,
        AMap.OnMapLongClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMap.OnCameraChangeListener, AMap.CancelableCallback, MyDialogFragment.CallBack, INaviInfoCallback {
    private MyLocationStyle myLocationStyle;
    /**
     * Map handle that init and setupMap both reassign from mapView, so it can only be used after
     * mapView.onCreate has run.
     */
    private AMap aMap;
    private MapView mapView;
    /**
     * Emptied at the start of each order-status poll.
     */
    private ArrayList<CompetInfo> adSmallArr = new ArrayList<>();
    // 定位客户端
    private LocationManagerProxy mAMapLocationManager;
    /**
     * Latitude and longitude of the first valid location, as strings. They stay empty until
     * onLocationChanged sets them; the station-list request and the navigation start point both
     * read them.
     */
    private String lat = "", log = "";
    private Context mContext;
    // 定位后的坐标对象
    private LatLng location = null;

    private TextView check_pric_btn;
    private TextView z_total_num;
    private TextView j_total_num;
    public TextView money, charge_time, charge_amount, voltage, current, power, rate;
    private TextView station_Name;
    private TextView remain_time;
    private LinearLayout remain_time_linear;
    private TextView charge_tip;
    private TextView balance_txt;
    private TextView soc_txt;
    private CompetInfo competInfo;
    private TextView charge_name;
    private TextView money_du;
    private TextView tel;
    private TextView open_time;
    public TextView model;
    private TextView address;
    private TextView km;
    public TextView next;
    private TextView charge_end;
    private LinearLayout charge_ok;
    private ChargeInfo chargeInfo;
    private ChargeInfo chargeInfoMap;
    private TextView so_charge_guns;
    private EditText so_charge_gun;
    private LinearLayout ready_charge;
    private ImageView come_back_btn;
    private ImageView come_commit_btn;
    private ImageView charge_btn;
    private TextView arrive;
    /**
     * Station of the current charging order, filled by the order poll. check_pric_btn sends it to
     * chargePrices2, so until a charging poll has succeeded it is still empty when sent.
     */
    private String station_id = "";
    private AmapTTSController amapTTSController;
    private LinearLayout nav_right_img_btn;
    private LinearLayout user_btn;
    private ImageView nav_left_img_btn;
    private LinearLayout ll_img_daka;
    private ViewPager viewPager;
    private PriceDetailsInfo priceDetailsInfo;


    //充电详情
    private TextView check_btn;
    private ImageView navigation;
    private RelativeLayout charge_dialog;
    private LinearLayout about_vis;
    private TextView charge_tiem;
    private TextView action_charge;
    private TextView cancel_charge;

    private LinearLayout charge_details_btn;

    /**
     * Station coordinates as strings, set only in onMarkerClick. The navigation button parses
     * them, so a tap before any marker was opened throws on the null value and ends in the error
     * toast.
     */
    private String navigationLatitude;
    private String navigationLongitude;
    private boolean followMove = true; // 是否跟随移动
    /**
     * Zoom bounds enforced by the camera listener that setupMap installs. A gesture that ends
     * outside 5 to 18 is snapped back to the nearer bound.
     */
    private float maxMapSize = 18;
    private float minMapSize = 5;
    /**
     * Taken from the raw data field of every order-status reply, whatever its result, and sent by
     * setCarchargeConfirm and setCarchargeConfirm2.
     */
    private String order_id;
    /**
     * Order or reservation id from the poll: the charging order's id while charging, or the
     * reservation's id when the reply is type 3. carchargeSubscribeCancel sends it.
     */
    private String id;
    /**
     * Progress dialog shared by the next and charge_end buttons. Each click replaces it, and the
     * matching server callback dismisses it.
     */
    private CustomProgressDialog dialog;
    private LinearLayout charge_vis;
    private RxProgressBar mFlikerbar, round_flikerbar;
    /**
     * Main-thread handler that runs the polling task and shows a toast for MSG_ERROR_SERVER or
     * MSG_NO_DATA. Returning false lets the message also reach the handler's own handleMessage.
     * onStop discards this handler, and setupTimer later rebuilds a plain one without this
     * callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ERROR_SERVER:
                    Toast.makeText(Global.ac, "获取数据时发生错误", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_NO_DATA:
                    Toast.makeText(Global.ac, "没有相关数据", Toast.LENGTH_SHORT).show();
                    break;

            }
            return false;
        }
    });
    private static final int REFRESH_LAST_PAGE = 4131;
    private static final int NOHASRECORD = 4132;
    private static final int DATALOADFINISH = 4133;
    /**
     * Of these codes, only MSG_NO_DATA and MSG_ERROR_SERVER are matched by the handler callback
     * above.
     */
    private static final int MSG_NO_DATA = 174011;
    private static final int MSG_CHANGE_DATA = 174012;
    private static final int MSG_CHANGE_DATA2 = 174013;
    private static final int MSG_ERROR_SERVER = 133001;
    /**
     * Subscribe type chosen by the last cancel_charge ("1") or arrive ("2") click. The poll uses
     * its own local variable with the same name.
     */
    private String type;
    /**
     * Id of the station last opened from a marker, passed to the pile details screen. It is null
     * until a marker click has loaded a station.
     */
    private String charge;

    /**
     * Polling runnable that setupTimer builds lazily and that reposts itself. It is null after
     * onStop, so the next resume builds a new one.
     */
    private Runnable refreshTask;
    /**
     * Tariff rows for the tariff screen, refilled by chargePrices and chargePrices2. Each refill
     * clears the list first, so a failed reply leaves it empty.
     */
    private ArrayList<PriceDetailsInfo> myData = new ArrayList<>();

    /**
     * Order matters here. Views are bound before the map. mapView.onCreate must receive the saved
     * state before init asks it for the map. Location updates are requested even while the
     * permission prompt may still be pending.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mContext = this;
        // Clearing location makes the next valid update count as the first one, which centres the
        // camera and loads the stations.
        location = null;
        initView();
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        init();
        // Passing null is fine because activate ignores its argument and registers this activity
        // as the listener.
        activate(null);
        checkLocation();    //如果没有定位权限就申请
    }


    /**
     * 检测定位权限
     */
    private void checkLocation() {
        // Request code 1310 identifies this prompt. The GPS switch is checked separately, so both
        // toasts can appear together.
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            Global.showToast("定位权限未开启！");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1310);
        }
        if (!MyUtils.isLocationEnabled(this)) {
            Global.showToast("GPS定位开关未开启！");
        }
    }


    /**
     * 初始化AMap对象
     */
    private void init() {
        // When a map already exists, its overlays are cleared and this activity is set as the
        // location source before the map is fetched again. setupMap clears once more and reassigns
        // aMap itself, so both branches end with the same configuration.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        } else {
            aMap.clear();
            aMap.setLocationSource(this);// 设置定位监听
            aMap = mapView.getMap();
            setupMap();
        }
    }

    /**
     * Hides the built-in zoom and location buttons, routes load, marker, info-window and click
     * events to this activity, and draws the user's position with a custom icon.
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
        aMap.setOnCameraChangeListener(this);

        aMap.setMapType(AMap.MAP_TYPE_NAVI);

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(500);//定位间隔时间 毫秒
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_index_location1));// 设置小蓝点的图标

        // Alpha 0 makes the border and fill of the accuracy circle fully transparent, so only the
        // icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0
        ));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);	// 设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);

        //设置缩放的最大和最小级别
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Logutil.i("onCameraChange");
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (cameraPosition.zoom < minMapSize) {

                    aMap.moveCamera(CameraUpdateFactory
                            .zoomTo(minMapSize));

                } else if (cameraPosition.zoom > maxMapSize) {

                    aMap.moveCamera(CameraUpdateFactory
                            .zoomTo(maxMapSize));

                }

            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Binds every view and click target. All click listeners go to this activity's onClick.
        come_back_btn = (ImageView) findViewById(R.id.come_back_btn);
        come_back_btn.setOnClickListener(this);

        come_commit_btn = (ImageView) findViewById(R.id.come_commit_btn);
        come_commit_btn.setOnClickListener(this);

        charge_btn = (ImageView) findViewById(R.id.charge_btn);
        charge_btn.setOnClickListener(this);

        nav_right_img_btn = (LinearLayout) findViewById(R.id.nav_right_img_btn);
        nav_right_img_btn.setOnClickListener(this);

       //查看详情
        check_btn = (TextView) findViewById(R.id.check_btn);
        check_btn.setOnClickListener(this);

        //查看价格
        check_pric_btn = (TextView) findViewById(R.id.check_pric_btn);
        check_pric_btn.setOnClickListener(this);

        // setFlags replaces the paint's existing flags, so these two text buttons paint with the
        // underline flag alone.
        check_pric_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        check_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        nav_left_img_btn = (ImageView) findViewById(R.id.nav_left_img_btn);
        nav_left_img_btn.setOnClickListener(this);

        user_btn = (LinearLayout) findViewById(R.id.user_btn);
        user_btn.setOnClickListener(this);

        model = (TextView) findViewById(R.id.model);  //充电模式
        charge_time = (TextView) findViewById(R.id.tv_carchargedate_start); //已充时长
        charge_amount = (TextView) findViewById(R.id.charge_amount);    //充电信息里的已充电量
        voltage = (TextView) findViewById(R.id.tv_pile_id);//电压
        money = (TextView) findViewById(R.id.money); //已花
        current = (TextView) findViewById(R.id.tv_gun_id);//电流
        power = (TextView) findViewById(R.id.tv_power);//功率
        rate = (TextView) findViewById(R.id.tv_rate);//费率

        next = (TextView) findViewById(R.id.next);//下一步
        next.setOnClickListener(this);
        charge_vis = (LinearLayout) findViewById(R.id.charge_vis);
        charge_ok = (LinearLayout) findViewById(R.id.charge_ok);
        charge_end = (TextView) findViewById(R.id.charge_end);
        charge_end.setOnClickListener(this);

        so_charge_guns = (TextView) findViewById(R.id.so_charge_guns);
        so_charge_gun = (EditText) findViewById(R.id.so_charge_gun);

         // The gun search shows as a text button that opens the station list, while the edit field
         // stays hidden.
         so_charge_guns.setOnClickListener(this);
        so_charge_guns.setVisibility(View.VISIBLE);
        so_charge_gun.setVisibility(View.GONE);

        ll_img_daka = (LinearLayout) findViewById(R.id.ll_img_daka);

        j_total_num = (TextView) findViewById(R.id.j_total_num);
        z_total_num = (TextView) findViewById(R.id.z_total_num);


        charge_dialog = (RelativeLayout) findViewById(R.id.charge_dialog);

        charge_name = (TextView) findViewById(R.id.charge_name);
        address = (TextView) findViewById(R.id.address);
        km = (TextView) findViewById(R.id.km);
        money_du = (TextView) findViewById(R.id.money_du);
        tel = (TextView) findViewById(R.id.tel);
        open_time = (TextView) findViewById(R.id.open_time);

        navigation = (ImageView) findViewById(R.id.navigation);
        navigation.setOnClickListener(this);


        about_vis = (LinearLayout) findViewById(R.id.about_vis);
        charge_tiem = (TextView) findViewById(R.id.charge_tiem);
        action_charge = (TextView) findViewById(R.id.action_charge);
        cancel_charge = (TextView) findViewById(R.id.cancel_charge);
        cancel_charge.setOnClickListener(this);


        charge_details_btn = (LinearLayout) findViewById(R.id.charge_details_btn);
        charge_details_btn.setOnClickListener(this);

        arrive = (TextView) findViewById(R.id.arrive);
        arrive.setOnClickListener(this);

        ready_charge = (LinearLayout) findViewById(R.id.ready_charge);

        station_Name = (TextView) findViewById(R.id.station_Name);
        remain_time = (TextView) findViewById(R.id.remain_time);
        remain_time_linear = (LinearLayout) findViewById(R.id.remain_time_linear);

        charge_tip = (TextView) findViewById(R.id.charge_tip);

        balance_txt = (TextView) findViewById(R.id.balance_txt);
        round_flikerbar = (RxProgressBar) findViewById(R.id.round_flikerbar);


    }

    /**
     * Polls once straight away so the panels match the server on return, then setupTimer schedules
     * the repeats. onStop undoes the timer.
     */
    @Override
    public void onResume() {

        super.onResume();
        //充电界面的显示隐藏
        carchargeStateByOrder();

        setupTimer();
    }


    @Override
    public void onClick(View v) {
        // One Intent is created per click; only the cases that start another screen use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.charge_btn://点击进入二维码界面
                intent.setClass(Global.ac, CaptureActivity2.class);
                intent.putExtra("flag", "1");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            //充电模式里的下一步
            case R.id.next://点击显示结束充电页面
                // When isFastClick returns false, the tap came too soon after the previous one, so
                // the request is skipped after a toast.
                if (!Check.isFastClick()) {
                    Global.showToast(ChargePageActivity.this, "您点击的频率太快啦~");
                    return;
                }
                // Shown before the request, and touching outside does not close it. The callback
                // of carchargeForceOverByOrder dismisses it.
                dialog = new CustomProgressDialog(ChargePageActivity.this, "结束充电中，请稍后...", R.drawable.text_loading);
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();
                //客户端强制结束充电
                carchargeForceOverByOrder();
                break;

            case R.id.cancel_charge:
                if (!Check.isFastClick()) {
                    Global.showToast(ChargePageActivity.this, "您点击的频率太快啦~");
                    return;
                }
                // This case and arrive both store their type in the field and send the id kept by
                // the last poll.
                type = "1";
                carchargeSubscribeCancel(type);
                break;
            case R.id.arrive:
                if (!Check.isFastClick()) {
                    Global.showToast(ChargePageActivity.this, "您点击的频率太快啦~");
                    return;
                }
                type = "2";
                carchargeSubscribeCancel(type);
                break;
            case R.id.charge_details_btn://充电详情
                // charge is the station id from the last marker click. The details button is
                // hidden after opening, so it shows again only after another marker click.
                intent.setClass(Global.ac, ChargingPActivity.class);   //桩详情
                intent.putExtra("id", charge);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                charge_details_btn.setVisibility(View.GONE);

                break;
            case R.id.nav_right_img_btn://右上角

                intent.setClass(Global.ac, ChargeListActivity.class);   //桩列表
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case R.id.nav_left_img_btn://左上角

                finish();
                break;

            case R.id.come_back_btn://回到定位位置
                // Restarts location updates if deactivate has run. The camera moves only once a
                // location exists, here to zoom 15 with a 30 degree tilt and north up.
                if (mAMapLocationManager == null) {
                    activate(null);
                }
                Global.scaleAnimation(come_back_btn);
                if (location != null) {
                    changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 15, 30, 0)), this);
                }
                break;

            case R.id.user_btn:

                finish();
                break;

            case R.id.check_btn://查看充电详情

                showCustomDialog(ChargePageActivity.this);


                break;

            case R.id.check_pric_btn://查看价格

                chargePrices2(station_id);

                break;


            case R.id.charge_end://结束充电

                // Unlike next, this case has no fast-click check and its dialog can be closed by
                // an outside touch. setCarchargeConfirm dismisses it.
                dialog = new CustomProgressDialog(ChargePageActivity.this, "正在结束充电...", R.drawable.text_loading);
                dialog.show();

                setCarchargeConfirm();

                break;

            case R.id.come_commit_btn:

                Global.scaleAnimation(come_commit_btn);
                intent.setClass(Global.ac, CommitFaultActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case R.id.navigation:
                Global.showToast(Global.ac, "导航启动中,请打开手机媒体声音...");
                try {
                    // Parsing runs first. A null station coordinate or an empty user coordinate
                    // throws, and the catch turns that into the retry toast instead of opening
                    // navigation.
                    LatLng p1 = new LatLng(Double.parseDouble(navigationLatitude), Double.parseDouble(navigationLongitude));
                    LatLng p2 = new LatLng(Double.parseDouble(lat), Double.parseDouble(log));

                    // The start is the user's first location and the end is the selected station,
                    // with no waypoint. This activity receives the navigation page callbacks.
                    Poi start = new Poi("", p2, "");
                    Poi end = new Poi("", p1, "");
                    AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
                    AmapNaviPage.getInstance().showRouteActivity(mContext.getApplicationContext(), params, this);

                } catch (Exception e) {
                    Global.showToast("参数错误，请返回刷新后重试!");
                }
                break;

            case R.id.so_charge_guns:

                intent.setClass(Global.ac, ChargeListActivity.class);   //桩列表
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

        }

    }

    /**
     * 确认结束充电
     */
    private void setCarchargeConfirm() {
        // Sends the end confirmation for order_id. The dialog is dismissed first, so it closes
        // whatever the result. A successful result hides the end panel and opens the summary
        // screen for the same order.
        YueDongHttpPost.setCarchargeConfirm(order_id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            if (serverAnswer.result == 1) {


                                charge_ok.setVisibility(View.GONE);
                                Intent intent = new Intent();
                                intent.setClass(Global.ac, ChargeOkActivity.class);
                                intent.putExtra("order_id", order_id);

                                startActivity(intent);

                            } else {
                                Global.showToast(Global.ac, serverAnswer.msg);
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
     * 非点击的订单确认结束充电
     */
    private void setCarchargeConfirm2() {
        // Same request as setCarchargeConfirm, but started by the poll rather than a tap. It has
        // no dialog to dismiss, shows the server message whatever the result, and stays on this
        // screen.
        YueDongHttpPost.setCarchargeConfirm(order_id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            if (serverAnswer.result == 1) {

                                Global.showToast(Global.ac, serverAnswer.msg);

                            } else {
                                Global.showToast(Global.ac, serverAnswer.msg);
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
     * 到达、取消预约
     *
     * @param subscribe_type 预约方式：1取消预约，2到达预约
     */
    private void carchargeSubscribeCancel(final String subscribe_type) {
        // Sends the user id, the poll's id and the chosen type. On success the reservation panel
        // is hidden; the server message is shown either way. The next poll then decides what the
        // screen shows.
        YueDongHttpPost.carchargeSubscribeCancel(Global.ID, id, subscribe_type, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            if (serverAnswer.result == 1) {

                                Toast.makeText(Global.ac, serverAnswer.msg, Toast.LENGTH_SHORT).show();
                                about_vis.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(Global.ac, serverAnswer.msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
            }
        });


    }


    //客户端强制结束充电
    private void carchargeForceOverByOrder() {
        // Asks the server to end the charge for the logged-in user, with no order id. The order id
        // for the summary screen comes from the reply's data object. The dialog from the next
        // button is dismissed first, and on success both the charging and reservation panels are
        // hidden.
        YueDongHttpPost.carchargeForceOverByOrder(Global.ID, new YueDongHttpPostCallback() {

            @Override
            public void callBack(final String json) {

                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            if (serverAnswer.result == 1) {

                                JSONObject jsonObject = serverAnswer.getDataObject();
                                // This local shadows the field, so the order_id kept by the poll
                                // is not changed here.
                                String order_id = jsonObject.getString("id");


                                Intent intent = new Intent();
                                intent.setClass(Global.ac, ChargeOkActivity.class);
                                intent.putExtra("order_id", order_id);

                                startActivity(intent);
                                about_vis.setVisibility(View.GONE);
                                charge_vis.setVisibility(View.GONE);

                            } else {
                                Toast.makeText(Global.ac, serverAnswer.msg, Toast.LENGTH_SHORT).show();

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
     * 获取当前订单状态
     */
    private void carchargeStateByOrder() {
        // State poll run on resume and on every timer tick. The reply's extra field picks the
        // case. On success, type 4 or an unplugged gun shows the waiting panel with the server
        // message; otherwise the live charging panel is filled. On failure, type 2 handles a
        // finished charge and type 3 shows a reservation.
        YueDongHttpPost.carchargeStateByOrder(Global.ID, "2", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            adSmallArr.clear();
                            ServerAnswer serverAnswer = new ServerAnswer(json);

                            // These three values are read from the raw reply before the result is
                            // checked. A reply lacking any of them throws, and the outer catch
                            // leaves the screen as it was.
                            String type = serverAnswer.obj.getString("extra");
                            String carcharge_msg = serverAnswer.obj.getString("msg");

                            order_id = serverAnswer.obj.getString("data");

                            if (serverAnswer.result == 1) {
                                JSONObject jsonObject = serverAnswer.getDataObject();

                                // Type 4 returns before gun_link_status is read, so its data
                                // object needs no charging fields.
                                if (type.equals("4")) {
                                    ready_charge.setVisibility(View.VISIBLE);
                                    charge_tip.setText(carcharge_msg);
                                    return;
                                }


                                String gun_link_status = jsonObject.getString("gun_link_status");

                                // Only gun_link_status 2 leads to the charging panel. Any other
                                // value, such as 0 or 1, shows the waiting panel instead.
                                if (!gun_link_status.equals("2")) {
                                    ready_charge.setVisibility(View.VISIBLE);
                                    charge_tip.setText(carcharge_msg);
                                    return;
                                }

                                // Every field below is read with getString, so one missing key
                                // stops the update before any view changes. gun_id and pile_id are
                                // read and discarded, but they still have to be present.
                                String time = jsonObject.getString("charge_time");  //已充时长
                                String current1 = jsonObject.getString("current");  //电流
                                String electricity = jsonObject.getString("electricity"); //已充电量
                                String balance = jsonObject.getString("settlement_money");//剩余金额
                                jsonObject.getString("gun_id");
                                id = jsonObject.getString("id");
                                String voltage_ = jsonObject.getString("voltage"); //电压
                                String power = jsonObject.getString("power");   //功率
                                String money = jsonObject.getString("money");//已花金额
                                String station_name = jsonObject.getString("station_name");
                                String remain_time = jsonObject.getString("remain_time");
                                String model = jsonObject.getString("model");
                                station_id = jsonObject.getString("station_id");
                                String rate = jsonObject.getString("rate");//费率
                                String soc = jsonObject.getString("soc");//电池电量
                                // A null or decimal soc reads as 0 or as its whole part.
                                int socValue = jsonObject.optInt("soc");
                                jsonObject.getString("pile_id");

                                // Switching to the charging panel hides the scan button and the
                                // waiting panel. Locals named money, power, rate, model and
                                // remain_time shadow the views, hence the ChargePageActivity.this
                                // prefix.
                                charge_btn.setVisibility(View.GONE);//隐藏扫一扫
                                ready_charge.setVisibility(View.GONE);
                                charge_vis.setVisibility(View.VISIBLE);
                                charge_time.setText("已充时长 " + time);
                                // For money 12.5 and settlement_money 37.5, this reads 12.5 元
                                // (剩余金额:37.5).
                                ChargePageActivity.this.money.setText(money + " 元 (剩余金额:" + balance + ")");
                                voltage.setText(voltage_ + " v");
                                ChargePageActivity.this.rate.setText(rate + " 元/度");
                                ChargePageActivity.this.power.setText(power + " kw");
                                current.setText(current1 + " A");
                                charge_amount.setText(electricity + " kwh");

                                station_Name.setText(station_name);
                                ChargePageActivity.this.remain_time.setText(remain_time);

                                round_flikerbar.setProgress(socValue);

                                // Model codes 0 to 3 pick the mode label; any other value leaves
                                // the previous text in place.
                                if (model.equals("0")) {

                                    ChargePageActivity.this.model.setText("充电模式 :充满为止");
                                } else if (model.equals("1")) {

                                    ChargePageActivity.this.model.setText("充电模式 :按时间充");
                                } else if (model.equals("2")) {

                                    ChargePageActivity.this.model.setText("充电模式 :按金额充");
                                } else if (model.equals("3")) {

                                    ChargePageActivity.this.model.setText("充电模式 :按电量充");
                                }
                                // The ring shows only for a positive charge level. For example,
                                // soc 56 sets progress 56 and shows the ring, while soc 0 or an
                                // unreadable value hides it.
                                if (soc != null) {
                                    if (socValue > 0) {
                                        round_flikerbar.setVisibility(View.VISIBLE);
                                    } else {
                                        round_flikerbar.setVisibility(View.GONE);
                                    }
                                }

                                // getString returns the text null for a JSON null, which hides the
                                // row entirely. A value of 0 makes the row invisible but keeps its
                                // space, and any other value shows it.
                                if (!remain_time.equals("null")) {
                                    if (String.valueOf(remain_time).equals("0")) {
                                        remain_time_linear.setVisibility(View.INVISIBLE);
                                    } else {
                                        remain_time_linear.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    remain_time_linear.setVisibility(View.GONE);
                                }
                            } else {


                                try {
                                    // A reply without errcode throws here, before any panel
                                    // changes, and the inner catch leaves the screen unchanged.
                                    String errcode = serverAnswer.obj.getString("errcode");//1001订单结束
                                    charge_vis.setVisibility(View.GONE);
                                    ready_charge.setVisibility(View.GONE);
                                    charge_btn.setVisibility(View.VISIBLE);
                                    about_vis.setVisibility(View.GONE);

                                    // For a finished charge, every panel ends hidden, including
                                    // the scan button set visible just above. With errcode 1001
                                    // the poll also sends a confirmation, and it sends one again
                                    // on each poll that gets the same answer.
                                    if (type.equals("2")) {//完成充电

                                        charge_ok.setVisibility(View.GONE);
                                        //真正确认结束充电

                                        if (errcode.equals("1001")) {
                                            //非点击的订单完成充电
                                            setCarchargeConfirm2();

                                            charge_ok.setVisibility(View.GONE);
                                        }
                                        charge_btn.setVisibility(View.GONE);
                                        about_vis.setVisibility(View.GONE);

                                    } else if (type.equals("3")) {//预约充电

                                        // The reservation id is read in its own try, so a missing
                                        // id only skips that value; the labels are still set and
                                        // the reservation panel still appears.
                                        JSONObject jsonObject = serverAnswer.getDataObject();
                                        try {
                                            id = jsonObject.getString("id");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        charge_tiem.setText("充电时间");
                                        action_charge.setText("离开始充电");
                                        about_vis.setVisibility(View.VISIBLE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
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
     * The timer's first poll comes three seconds after resume, and each run reposts itself five
     * seconds later. Removing pending callbacks first keeps a single chain even if resume runs
     * twice without a stop.
     */
    private void setupTimer() { // 设置定时器

        // After onStop the handler is null and is rebuilt here as a plain handler, without the
        // toast callback.
        if (null == mHandler) mHandler = new Handler();

        if (null == refreshTask) {
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    //执行任务
                    carchargeStateByOrder();


                    // The repost happens right after the request is sent, so request starts are
                    // five seconds apart whenever the replies arrive.
                    mHandler.postDelayed(this, 5000);
                }
            };
        }
        mHandler.removeCallbacks(refreshTask);
        mHandler.postDelayed(refreshTask, 3000);
    }


    @Override
    public void onStop() { //页面停止
        // 移除定时器
        if (null != mHandler) {
            // Passing null removes every pending post and message, which stops the polling chain.
            // Nulling both fields makes setupTimer rebuild them on the next resume.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (null != refreshTask) {
            refreshTask = null;
        }
        super.onStop();
    }

    /**
     * 开始定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

        // The parameter is ignored; updates go to this activity's onLocationChanged. An existing
        // manager is kept, so repeated calls do not register twice.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(Global.ac);
            // 混合定位中包含gps定位，每2000毫秒或移动10米更新一次
            if (mAMapLocationManager != null) {
                mAMapLocationManager.setGpsEnable(true);
                mAMapLocationManager.requestLocationData(
                        "lbs", 2000, 10, this);
            }
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Nulling the manager lets activate start updates again, as the back-to-location button
        // does.
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager = null;
        }
    }

    /**
     * 改变map
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback cancelableCallback) {
        // Animated moves here take 1000 ms and report to this activity, whose onFinish and
        // onCancel do nothing.
        aMap.animateCamera(update, 1000, cancelableCallback);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // Null updates and updates at exactly 0,0 are ignored, so they can never become the first
        // location.
        if (amapLocation == null || (amapLocation.getLatitude() == 0 && amapLocation.getLongitude() == 0)) {
            return;
        }
        // Only the first valid location is used. It sets lat and log, centres the camera at zoom
        // 13 and loads the stations around it once; later updates change none of these.
        if (location == null) {
            location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            lat = String.valueOf(location.latitude);
            log = String.valueOf(location.longitude);
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 13, 30, 0)), this);
            carchargeList();
        }

    }


    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // The marker title holds the station's index in InviteData, set when the marker was added,
        // so it is parsed back to find the station.
        ChargeInfo info = InviteData.get(Integer.parseInt(marker.getTitle()));
        YueDongHttpPost.getCarchargeInfo(info.getId(), new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            if (serverAnswer.result == 1) {

                                JSONArray dataArray = serverAnswer.getDataArray();
                                // Only the first element of the data array is used. An empty array
                                // leaves the station panel as it was.
                                if (dataArray.length() > 0) {
                                    JSONObject jsonObject = dataArray.getJSONObject(0);
                                    JSONObject fee = jsonObject.getJSONObject("fee");

                                    // The fee fields map to ChargeCurrentFee as current, service
                                    // and price. For current 1.2, price 0.8 and service 0.4, the
                                    // rate line reads 1.2元/度(当前电价:0.8/服务费0.4).
                                    ChargeCurrentFee chargeCurrentFee = new ChargeCurrentFee(fee.getString("current"), fee.getString("service"), fee.getString("price"));


                                    charge_details_btn.setVisibility(View.VISIBLE);
                                    charge_dialog.setVisibility(View.VISIBLE);
                                    navigationLatitude = jsonObject.getString("latitude");//充电站的纬度
                                    navigationLongitude = jsonObject.getString("longitude");//充电站的经度


                                    charge_name.setText(jsonObject.getString("name"));
                                    address.setText(jsonObject.getString("address"));


                                    // A flag of 1 shows the check-in badge; any other value hides
                                    // it.
                                    String j_total = jsonObject.getString("is_join_activity_reduce_service_money");
                                    if (j_total.equals("1")) { //参与电站打卡活动充电站
                                        ll_img_daka.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_img_daka.setVisibility(View.GONE);
                                    }


                                    // For ac_sum 10 and ac 4, this reads 共 10闲 4. The DC line
                                    // follows the same pattern.
                                    j_total_num.setText("共 " + jsonObject.getString("ac_sum") + "闲 " + jsonObject.getString("ac"));
                                    z_total_num.setText("共 " + jsonObject.getString("dc_sum") + "闲 " + jsonObject.getString("dc"));
                                    km.setText(jsonObject.getString("distance"));
                                    money_du.setText(chargeCurrentFee.getCurrent() + "元/度(当前电价:" + chargeCurrentFee.getPrice() + "/服务费" + chargeCurrentFee.getService() + ")");
                                    tel.setText("服务电话:" + jsonObject.getString("tel"));
                                    open_time.setText("开放时间:" + jsonObject.getString("open_time"));
                                    // Keeps the station id for the details button and prefetches
                                    // the station's tariff rows, so check_btn can open them
                                    // without another request.
                                    charge = jsonObject.getString("id");


                                    chargePrices(jsonObject.getString("id"));


                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


        // Returning true marks the click as handled, so the map's default marker handling does not
        // run.
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both info-window methods leaves the map's default info-window look
        // in place.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }


    /**
     * Opens the tariff screen with whatever myData holds now. The list is empty until a
     * chargePrices or chargePrices2 reply has filled it.
     */
    public void showCustomDialog(Context context) {

        TariffdetailsActivity.openActivity(context, myData);


    }


    /**
     * Loads a station's tariff rows into myData without showing anything; it serves as the
     * prefetch after a marker click. The shared priceDetailsInfo field ends up holding the last
     * row.
     */
    public void chargePrices(String station_id) {
        YueDongHttpPost.chargePrices(station_id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer serverAnswer = new ServerAnswer(json);

                            // Cleared before the result check, so a failed reply empties the list.
                            // A row missing a key stops the loop and keeps only the rows read
                            // before it.
                            myData.clear();

                            if (serverAnswer.result == 1) {

                                JSONArray dataArray = serverAnswer.getDataArray();
                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject jsonObject_ = dataArray.getJSONObject(i);

                                    priceDetailsInfo = new PriceDetailsInfo();

                                    priceDetailsInfo.setElectricity_price(jsonObject_.getString("electricity_price"));
                                    priceDetailsInfo.setId(jsonObject_.getString("id"));
                                    priceDetailsInfo.setTime(jsonObject_.getString("time"));
                                    priceDetailsInfo.setServer_price(jsonObject_.getString("service_charge"));
                                    priceDetailsInfo.setPrice(jsonObject_.getString("price"));
                                    priceDetailsInfo.setStartTime(jsonObject_.getString("StartTime"));
                                    priceDetailsInfo.setEndTime(jsonObject_.getString("EndTime"));

                                    myData.add(priceDetailsInfo);

                                }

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
     * Same parsing as chargePrices, but it opens the tariff screen once all rows are read and
     * shows the server message on failure. A row with a missing key throws before the screen
     * opens.
     */
    public void chargePrices2(String station_id) {
        YueDongHttpPost.chargePrices(station_id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer serverAnswer = new ServerAnswer(json);

                            myData.clear();

                            if (serverAnswer.result == 1) {

                                JSONArray dataArray = serverAnswer.getDataArray();
                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject jsonObject_ = dataArray.getJSONObject(i);

                                    priceDetailsInfo = new PriceDetailsInfo();

                                    priceDetailsInfo.setElectricity_price(jsonObject_.getString("electricity_price"));
                                    priceDetailsInfo.setId(jsonObject_.getString("id"));
                                    priceDetailsInfo.setTime(jsonObject_.getString("time"));
                                    priceDetailsInfo.setServer_price(jsonObject_.getString("service_charge"));
                                    priceDetailsInfo.setPrice(jsonObject_.getString("price"));
                                    priceDetailsInfo.setStartTime(jsonObject_.getString("StartTime"));
                                    priceDetailsInfo.setEndTime(jsonObject_.getString("EndTime"));

                                    myData.add(priceDetailsInfo);

                                }

                                showCustomDialog(ChargePageActivity.this);

                            } else {
                                Global.showToast(ChargePageActivity.this, serverAnswer.msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onMapLoaded() {

    }


    //全部电站列表
    public void carchargeList() {

        // Requests stations near the first location, sending longitude before latitude plus two
        // empty arguments. The station list is cleared before the result is checked and refilled
        // in reply order, so list positions match the marker titles that addMark assigns.
        YueDongHttpPost.carchargeListOptimize(log, lat, "", "", new YueDongHttpPostCallback() {

            @Override
            public void callBack(final String json) {

                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            InviteData.clear();
                            if (serverAnswer.result == 1) {

                                JSONArray dataArray = serverAnswer.getDataArray();

                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject jsonObject_ = dataArray.getJSONObject(i);
                                    // The chargeInfoMap field is replaced for each row, while the
                                    // list keeps every row.
                                    chargeInfoMap = new ChargeInfo();
                                    chargeInfoMap.setLongitude(jsonObject_.getString("longitude"));
                                    chargeInfoMap.setLatitude(jsonObject_.getString("latitude"));
                                    chargeInfoMap.setId(jsonObject_.getString("id"));
                                    chargeInfoMap.setGun_use(jsonObject_.getString("gun_use"));

                                    chargeInfoMap.setIs_join_activity_reduce_service_money(jsonObject_.getString("is_join_activity_reduce_service_money"));

                                    InviteData.add(chargeInfoMap);

                                }

                                //地图标点
                                addMark();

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
     * 添加标记点
     */
    private void addMark() {

        // Markers keep their list index as title even when entries are skipped. If entry 3 has a
        // blank latitude it gets no marker, and entry 4's marker is still titled 4, which
        // onMarkerClick parses back.
        for (int i = 0; i < InviteData.size(); i++) {
            ChargeInfo chargeInfoMap = InviteData.get(i);

            // parseDouble throws on an empty string; that would end this loop inside
            // carchargeList's catch and leave the later stations unmarked.
            if (chargeInfoMap.getLatitude().equals("") || chargeInfoMap.getLongitude().equals("")) {
                continue;
            }
            addMarkersToMap(new LatLng(Double.parseDouble(chargeInfoMap.getLatitude()),
                            Double.parseDouble(chargeInfoMap.getLongitude())),
                    i, chargeInfoMap.getGun_use(), chargeInfoMap.
                            getIs_join_activity_reduce_service_money());
        }
    }

    /**
     * Station list shared by carchargeList, addMark and onMarkerClick; positions in it are the
     * marker titles.
     */
    private ArrayList<ChargeInfo> InviteData = new ArrayList<>();

    /**
     * 按枪的使用状态在地图上添加marker
     */
    public void addMarkersToMap(LatLng latLng, int index, String position) {

        // Picks the icon from gun-use code 2, 1 or 0; any other code leaves the map's default
        // marker icon. The title is the station's list index as text.
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);

        if (position.equals("2")) {
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gules_u));
        } else if (position.equals("1")) {
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.yellow_u));
        } else if (position.equals("0")) {
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.lightning_m));
        }
        aMap.addMarker(markerOption).setTitle(String.valueOf(index));
    }


    /**
     * Same gun-use mapping as the three-argument overload, but a check-in flag other than 0
     * switches to the _a_rsm icon set. For flag 0 and use 1 the marker gets yellow_u; for flag 1
     * and use 1 it gets yellow_u_a_rsm.
     */
    public void addMarkersToMap(LatLng latLng, int index, String position, String is_join_activity_reduce_service_money) {

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);

        if (is_join_activity_reduce_service_money.equals("0")) {
            if (position.equals("2")) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gules_u));
            } else if (position.equals("1")) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.yellow_u));
            } else if (position.equals("0")) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.lightning_m));
            }
        } else {
            if (position.equals("2")) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gules_u_a_rsm));
            } else if (position.equals("1")) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.yellow_u_a_rsm));
            } else if (position.equals("0")) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.lightning_m_a_rsm));
            }
        }

        aMap.addMarker(markerOption).setTitle(String.valueOf(index));
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map outside any marker closes the station panel that a marker click opened.
        if (charge_dialog.getVisibility() == View.VISIBLE) {
            charge_dialog.setVisibility(View.GONE);
        }
    }

    /**
     * Not reached after setupMap, which installs its own camera listener in place of this
     * activity.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {


    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Called when a changeCamera animation is cancelled; nothing further is done.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void callBack(String method) {
        if (method.equals("0")) {

        }
    }

    /**
     * Stops location updates through deactivate and releases the map view. Polling was already
     * cancelled in onStop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        deactivate();
        mapView.onDestroy();


    }

    /**
     * Navigation page hooks. Returning null for the custom views supplies none, and the empty
     * event methods below ignore route, voice and arrival events.
     */
    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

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

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    /**
     * Only the AMapLocation overload above acts on location updates.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Provider state changes are ignored; the GPS switch is only checked once, by checkLocation at
     * creation.
     */
    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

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

    /**
     * Called when a changeCamera animation completes; nothing further is done.
     */
    @Override
    public void onFinish() {

    }
}
