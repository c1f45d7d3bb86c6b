/*
 * Drives the charging map screen: it shows nearby charging stations as markers on an AMap view,
 * follows the user's charging, reservation or settlement state, and opens the scan, fault report,
 * station list, settlement and route navigation screens. onCreateView binds the views, prepares
 * the map and starts location; the first accepted fix centres the camera and loads the station
 * list, whose entries become markers drawn only inside the visible region and redrawn after each
 * finished camera move. While the fragment is started, a handler polls the order status every few
 * seconds and switches which panel is visible, and onStop clears that polling. Server replies
 * arrive through callbacks, most view changes are posted with runOnUiThread, and shared fields
 * such as id, order_id, station_id, charge and myData carry results from those callbacks to later
 * button clicks.
 */
package cn.zaldarix.createshare.Fragment;

import ScanTool.util.AmapTTSController;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Activity.CaptureActivity2;
import cn.zaldarix.createshare.Activity.ChargeListActivity;
import cn.zaldarix.createshare.Activity.ChargeOkActivity;
import cn.zaldarix.createshare.Activity.ChargingPActivity;
import cn.zaldarix.createshare.Activity.CommitFaultActivity;
import cn.zaldarix.createshare.Adapter.PriceDetailsDailogAdapter;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.ChargeInfo;
import cn.zaldarix.createshare.Model.CompetInfo;
import cn.zaldarix.createshare.Model.PriceDetailsInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.RxProgressBar;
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
import com.amap.api.maps.model.LatLngBounds;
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
 * 充电桩页面
 * 用于放置充电桩地图
 */
public class ChargePageFragment extends Fragment implements View.OnClickListener, LocationSource,
        AMapLocationListener, AMap.OnMapLongClickListener, AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
        AMap.OnMapClickListener, AMap.OnCameraChangeListener,
        AMap.CancelableCallback, MyDialogFragment.CallBack, INaviInfoCallback {

    /* 常量 */
    private static final int REFRESH_LAST_PAGE = 4131;        //刷新上一个页面
    private static final int NOHASRECORD = 4132;              //没有相关数据（不跳转页面）
    private static final int DATALOADFINISH = 4133;           //数据加载完成刷新页面（跳转充电页面）
    /**
     * Message codes for mHandler; of these constants only MSG_NO_DATA and MSG_ERROR_SERVER have a
     * case in its callback, and each of those shows a short toast.
     */
    private static final int MSG_NO_DATA = 174011;            //没有数据
    private static final int MSG_ERROR_SERVER = 133001;       //服务器错误
    private static final int MSG_CHANGE_DATA = 174012;        //页面跳转
    private static final int MSG_CHANGE_DATA2 = 174013;       //js回调

    private TextView z_total_num, j_total_num, charge_name, address, km, money_du, tel,
            remain_time, open_time, station_Name, cancel_charge, check_btn, charge_end, arrive,
            action_charge, charge_tiem, check_pric_btn, balance_txt;

    private TextView soc_txt;
    private ImageView navigation, charge_btn, come_back_btn, come_commit_btn;

    private LinearLayout charge_details_btn, ready_charge, about_vis, ll_img_daka,
            remain_time_linear, user_btn;
    /**
     * Charging panel views, filled by carchargeStateByOrder on each status poll whose gun link
     * status is "2".
     */
    public TextView next;
    public TextView charge_amount;
    public TextView voltage;
    public TextView money;
    public TextView current;
    public TextView power;
    public TextView rate;
    public TextView charge_time;
    public TextView model;
    /**
     * Settlement panel, shown when a failed status poll reports extra "2" and hidden again after a
     * successful settlement.
     */
    private LinearLayout charge_ok;
    /**
     * Charging panel container, shown by a poll in the charging state and hidden by a failure
     * result or by a forced end of charging.
     */
    private LinearLayout charge_vis;

    private TextView so_charge_guns;//输入充电枪
    private EditText so_charge_gun;

    //查看价格
    private RelativeLayout charge_dialog;
    /**
     * mapView owns the map; aMap is read from it again in init and setupMap each time the view is
     * built.
     */
    private MapView mapView;
    private AMap aMap;

    private LinearLayout nav_right_img_btn;
    private ImageView nav_left_img_btn;
    private ViewPager viewPager;

    private CompetInfo competInfo;
    private ChargeInfo chargeInfo;
    private PriceDetailsInfo priceDetailsInfo;

    private Context mContext;

    private CustomProgressDialog dialog;//自定义dialog

    /**
     * Price rows for the last station fetched by chargePrices or chargePrices2; showCustomDialog's
     * adapter reads this list as it is, so each fetch clears it first and it stays empty when the
     * server reports a failure.
     */
    private ArrayList<PriceDetailsInfo> myData = new ArrayList<PriceDetailsInfo>();

    private ArrayList<CompetInfo> adSmallArr = new ArrayList<>();

    /**
     * Text form of the first accepted fix, latitude in lat and longitude in log; both stay empty
     * until onLocationChanged accepts a fix, and carchargeList and the navigation button read
     * them.
     */
    private String lat = "";
    private String log = "";
    private View view;
    /**
     * Id of the last tapped station, passed to ChargingPActivity as the "id" extra.
     */
    private String charge;
    /**
     * Station of the running charging session, set by the status poll and used by check_pric_btn;
     * it is separate from charge, which follows marker taps.
     */
    private String station_id = "";
    private String type;

    /**
     * id is set by the status poll from the charging record or from the reservation (extra "3")
     * and is sent by carchargeSubscribeCancel; order_id is overwritten with the data field on
     * every parsed poll and is what settlement sends.
     */
    private String id, order_id;//取消预约和,结算时使用

    /*定位服务*/
    private LocationManagerProxy mAMapLocationManager;
    /**
     * Null until the first usable fix; onCreateView resets it so a rebuilt view recentres and
     * reloads stations, and come_back_btn does nothing while it is null.
     */
    private LatLng location = null;
    private MyLocationStyle myLocationStyle;
    private RxProgressBar mFlikerbar;
    private TextView charge_tip;
    private boolean followMove = true;
    /**
     * Zoom range enforced by the camera listener in setupMap: a finished move outside 5 to 18 is
     * snapped back to the nearer limit.
     */
    private float maxMapSize = 18;         //地图缩放大小
    private float minMapSize = 5;         //地图缩放大小

    // 语音播报
    private AmapTTSController amapTTSController; // 导航语音播报类
    /**
     * Stations from the last carchargeList reply; each marker's title is its index in this list,
     * which is how onMarkerClick finds the station again.
     */
    private ArrayList<ChargeInfo> InviteData = new ArrayList<ChargeInfo>();
    /**
     * Destination for the navigation button, copied as text from the last tapped station and
     * parsed with Double.valueOf only when navigation starts.
     */
    private String navigationLatitude;
    private String navigationLongitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order below matters: views are bound first, mapView.onCreate must run before init
        // reads the map from it, and location starts last.
        view = inflater.inflate(R.layout.activity_main, container, false);
        mContext = getContext();
        // Cleared so the first fix after a rebuild recentres the new map and loads stations again.
        location = null;
        initView();
        mapView = (MapView) view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        init();
        // The listener argument is ignored by activate; fixes reach this fragment's
        // onLocationChanged directly.
        activate(null);

        return view;
    }

    /**
     * Both branches end in setupMap, which reads the map again and clears it; the else branch runs
     * when aMap still holds a map from an earlier view, clearing that map and registering this
     * fragment as its location source before switching to the new view's map.
     */
    private void init() {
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
     * The callback returns false, so Handler's own handleMessage still runs after a toast.
     * Runnables posted by setupTimer bypass this callback. onStop sets the field to null, and
     * setupTimer then creates a plain Handler that has no callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NO_DATA:
                    Toast.makeText(Global.ac, "没有相关数据", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_ERROR_SERVER:
                    Toast.makeText(Global.ac, "获取数据时发生错误", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * Configures the map on every view build: hides the zoom and locate buttons, registers this
     * fragment for load, marker, info window and click events, and styles the location dot.
     */
    private void setupMap() {
        aMap = mapView.getMap();
        aMap.clear();// 地图清屏
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setOnMapLoadedListener(this);// 监听地图加载完成事件
        aMap.setOnMarkerClickListener(this);// 监听点击标记事件
        aMap.setOnInfoWindowClickListener(this);// 监听标记信息窗被点击事件
        aMap.setInfoWindowAdapter(this); // 自定义InfoWindow
        aMap.setOnMapClickListener(this);// 监听地图被点击事件
        // setOnCameraChangeListener is called again further down with an anonymous listener, so
        // finished camera moves are handled there, where markers are also redrawn.
        aMap.setOnCameraChangeListener(this);
        aMap.setMapType(AMap.MAP_TYPE_NAVI);
        // 自定义系统定位小蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // The interval is in milliseconds; the dot uses its own icon, and the accuracy circle
        // below gets alpha 0 for both border and fill, so it is fully transparent.
        myLocationStyle.interval(500);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_index_location1));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Snaps the zoom into the allowed range, e.g. a pinch ending at 19.3 moves to 18
                // and one ending at 4.2 moves to 5, then redraws markers for the region now in
                // view.
                if (cameraPosition.zoom < minMapSize) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(minMapSize));
                } else if (cameraPosition.zoom > maxMapSize) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(maxMapSize));
                }
                addMark();
            }
        });

    }

    /**
     * Binds the views by id and attaches this fragment as the click listener; it also starts the
     * navigation voice controller, and it must run before the map setup or any status poll touches
     * these fields.
     */
    private void initView() {
        //导航地图事件、地图地图事件
        come_back_btn = (ImageView) view.findViewById(R.id.come_back_btn);
        come_back_btn.setOnClickListener(this);
        come_commit_btn = (ImageView) view.findViewById(R.id.come_commit_btn);
        come_commit_btn.setOnClickListener(this);
        charge_btn = (ImageView) view.findViewById(R.id.charge_btn);
        charge_btn.setOnClickListener(this);
        nav_right_img_btn = (LinearLayout) view.findViewById(R.id.nav_right_img_btn);
        nav_right_img_btn.setOnClickListener(this);//列表
        check_btn = (TextView) view.findViewById(R.id.check_btn);
        check_btn.setOnClickListener(this);
        check_pric_btn = (TextView) view.findViewById(R.id.check_pric_btn);
        check_pric_btn.setOnClickListener(this);
        check_pric_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        check_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        user_btn = (LinearLayout) view.findViewById(R.id.user_btn);
        user_btn.setOnClickListener(this);

        //已经在充电中的事件
        model = (TextView) view.findViewById(R.id.model);
        // voltage and current are filled by the status poll but are bound to the views with ids
        // tv_pile_id and tv_gun_id.
        charge_time = (TextView) view.findViewById(R.id.tv_carchargedate_start);
        charge_amount = (TextView) view.findViewById(R.id.charge_amount);
        voltage = (TextView) view.findViewById(R.id.tv_pile_id);
        money = (TextView) view.findViewById(R.id.money);
        current = (TextView) view.findViewById(R.id.tv_gun_id);
        power = (TextView) view.findViewById(R.id.tv_power);
        rate = (TextView) view.findViewById(R.id.tv_rate);
        next = (TextView) view.findViewById(R.id.next);
        next.setOnClickListener(this);
        charge_vis = (LinearLayout) view.findViewById(R.id.charge_vis);
        charge_ok = (LinearLayout) view.findViewById(R.id.charge_ok);
        charge_end = (TextView) view.findViewById(R.id.charge_end);
        charge_end.setOnClickListener(this);
        so_charge_guns = (TextView) view.findViewById(R.id.so_charge_guns);
        so_charge_gun = (EditText) view.findViewById(R.id.so_charge_gun);
        so_charge_guns.setOnClickListener(this);
        // The gun label starts visible and the edit field hidden; tapping the label opens
        // ChargeListActivity.
        so_charge_guns.setVisibility(View.VISIBLE);
        so_charge_gun.setVisibility(View.GONE);
        //充电站的事件
        ll_img_daka = (LinearLayout) view.findViewById(R.id.ll_img_daka);
        j_total_num = (TextView) view.findViewById(R.id.j_total_num);
        z_total_num = (TextView) view.findViewById(R.id.z_total_num);
        charge_dialog = (RelativeLayout) view.findViewById(R.id.charge_dialog);
        charge_name = (TextView) view.findViewById(R.id.charge_name);
        address = (TextView) view.findViewById(R.id.address);
        km = (TextView) view.findViewById(R.id.km);
        money_du = (TextView) view.findViewById(R.id.money_du);
        tel = (TextView) view.findViewById(R.id.tel);
        open_time = (TextView) view.findViewById(R.id.open_time);
        navigation = (ImageView) view.findViewById(R.id.navigation);
        navigation.setOnClickListener(this);

        //预约中的事件
        about_vis = (LinearLayout) view.findViewById(R.id.about_vis);
        charge_tiem = (TextView) view.findViewById(R.id.charge_tiem);
        action_charge = (TextView) view.findViewById(R.id.action_charge);
        cancel_charge = (TextView) view.findViewById(R.id.cancel_charge);
        cancel_charge.setOnClickListener(this);
        charge_details_btn = (LinearLayout) view.findViewById(R.id.charge_details_btn);
        charge_details_btn.setOnClickListener(this);
        arrive = (TextView) view.findViewById(R.id.arrive);
        arrive.setOnClickListener(this);
        //准备中的状态
        ready_charge = (LinearLayout) view.findViewById(R.id.ready_charge);
        station_Name = (TextView) view.findViewById(R.id.station_Name);
        remain_time = (TextView) view.findViewById(R.id.remain_time);
        remain_time_linear = (LinearLayout) view.findViewById(R.id.remain_time_linear);
        charge_tip = (TextView) view.findViewById(R.id.charge_tip);
        balance_txt = (TextView) view.findViewById(R.id.balance_txt);
        // Obtained with the application context and initialised here; onGetNavigationText and
        // onStopSpeaking forward to it, and onDestroy releases it.
        amapTTSController = AmapTTSController.getInstance(getActivity().getApplicationContext());// 导航语音播报类
        amapTTSController.init();
        round_flikerbar = (RxProgressBar) view.findViewById(R.id.round_flikerbar);
    }


    private RxProgressBar round_flikerbar;

    /**
     * Restarts location (no new manager while one exists), polls the order state once right away,
     * then schedules repeated polls.
     */
    public void onResume() {
        super.onResume();
        mapView.onResume();
        activate(null);
        carchargeStateByOrder();
        setupTimer();
    }

    @Override
    public void onPause() {
        // Stops location updates and destroys the manager; polling keeps running until onStop.
        mapView.onPause();
        deactivate();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Only the map is released here; the voice controller lives until onDestroy.
        mapView.onDestroy();
        super.onDestroyView();
    }


    @Override
    public void onClick(View view) {
        // One Intent per click, used only by the branches that start an activity. The cancel,
        // arrive and end buttons go on only when Check.isFastClick() returns true; otherwise they
        // show a too-frequent toast and return.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.cancel_charge://预约中界面 取消预约
                if (!Check.isFastClick()) {
                    Global.showToast(getActivity(), "您点击的频率太快啦~");
                    return;
                }
                // type "1" is sent by the cancel button and "2" by the arrive button; both use the
                // same server call with the reservation id held in id.
                type = "1";
                carchargeSubscribeCancel(type);
                break;
            case R.id.arrive://到达预约
                if (!Check.isFastClick()) {
                    Global.showToast(getActivity(), "您点击的频率太快啦~");
                    return;
                }
                type = "2";
                carchargeSubscribeCancel(type);
                break;
            case R.id.user_btn://个人中心
                Global.ac.goToPage("3");
                break;
            case R.id.check_btn://查看价格
                // Shows myData as fetched when a marker was tapped, without a new request; if no
                // marker has been tapped yet, the list is empty.
                showCustomDialog(getActivity());
                break;
            case R.id.check_pric_btn://查看充电点相关
                // Fetches prices for station_id, the station of the running session, and opens the
                // dialog only when that fetch succeeds.
                chargePrices2(station_id);
                break;
            case R.id.next://结束充电

                if (!Check.isFastClick()) {
                    Global.showToast(getActivity(), "您点击的频率太快啦~");
                    return;
                }
                // The dialog is kept in the field so the force-end callback can dismiss it;
                // touches outside do not close it.
                dialog = new CustomProgressDialog(getActivity(), "结束充电中，请稍后...", R.drawable.text_loading);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                carchargeForceOverByOrder();
                break;
            case R.id.come_back_btn:
                Global.scaleAnimation(come_back_btn);
                // Until the first fix there is nowhere to return to, so the tap only animates the
                // button.
                if (location == null) {
                    break;
                }
                changeCamera(
                        CameraUpdateFactory
                                .newCameraPosition(new CameraPosition(location, 15, 30, 0)),
                        this);
                break;
            case R.id.come_commit_btn://充电中可以申请维修
                Global.scaleAnimation(come_commit_btn);
                intent.setClass(Global.ac, CommitFaultActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.charge_details_btn://跳转引导页
                intent.setClass(Global.ac, ChargingPActivity.class);
                // charge holds the id of the tapped station; the details button is then hidden
                // until the next marker tap shows it again.
                intent.putExtra("id",charge);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                charge_details_btn.setVisibility(View.GONE);
                break;
            case R.id.so_charge_guns:
                intent.setClass(Global.ac, ChargeListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.charge_end://结算，跳转充电页面
                // Settlement sends order_id as stored by the last status poll; the callback
                // dismisses this dialog.
                dialog = new CustomProgressDialog(getActivity(), "正在结束充电...", R.drawable.text_loading);
                dialog.show();
                setCarchargeConfirm();
                break;
            case R.id.navigation://导航工能
                Global.showToast(Global.ac,"导航启动中,请打开手机媒体声音...");
                // The start is the first fix in lat and log and the end is the tapped station, all
                // parsed from text here, so this branch needs a fix and an earlier marker tap.
                // This fragment is the navigation callback, so spoken guidance comes back through
                // onGetNavigationText.
                LatLng naviEnd = new LatLng(Double.valueOf(navigationLatitude), Double.valueOf(navigationLongitude));
                LatLng startPoint = new LatLng(Double.valueOf(lat), Double.valueOf(log));
                Poi start = new Poi("", startPoint, "");
                final Poi end = new Poi("", naviEnd, "");
                AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
                AmapNaviPage.getInstance().showRouteActivity(mContext.getApplicationContext(), params, this);
                break;
            case R.id.charge_btn://充电跳转
                intent.setClass(Global.ac, CaptureActivity2.class);
                intent.putExtra("flag","1");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.nav_right_img_btn://列表
                intent.setClass(Global.ac, ChargeListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }


    /**
     * 确认完成充电(再次调用)
     */
    private void setCarchargeConfirm() {
        // On success the UI-thread runnable dismisses the dialog, hides the settlement panel and
        // opens ChargeOkActivity with the same order_id; on a failure result the dialog is
        // dismissed and the server message shown, and a parse exception also dismisses it. If
        // Global.ac is null the callback returns at once.
        YueDongHttpPost.setCarchargeConfirm(order_id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                try {
                    if (Global.ac == null) {
                        return;
                    }
                    ServerAnswer  sJson = new ServerAnswer(json);
                    if(sJson.result == 1){
                        Global.ac.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                charge_ok.setVisibility(View.GONE);
                                Intent intent = new Intent();
                                intent.setClass(Global.ac, ChargeOkActivity.class);
                                intent.putExtra("order_id",order_id);
                                startActivity(intent);
                            }
                        });
                    }else {
                        dialog.dismiss();
                        Global.showToast(Global.ac,sJson.msg);
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 确认完成充电(再次调用)
     */
    private void setCarchargeConfirm2() {
        // Called from the status poll rather than from a button: it sends the same confirmation
        // for order_id without a progress dialog and shows the server message for either result,
        // leaving screen changes to the next poll.
        YueDongHttpPost.setCarchargeConfirm(order_id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                try {
                    if (Global.ac == null) {
                        return;
                    }
                    ServerAnswer  sJson = new ServerAnswer(json);
                    if(sJson.result == 1){
                        Global.ac.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Global.showToast(Global.ac,sJson.msg);
                            }
                        });
                    }else {
                        Global.showToast(Global.ac,sJson.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取 消 / 到 达 预约
     *
     * @param type
     */
    private void carchargeSubscribeCancel(final String type) {
        // Sends the user id from Global.ID, the reservation id in id and the type; on success the
        // reservation panel is hidden, and in both cases the server message is toasted on the UI
        // thread.
        YueDongHttpPost.carchargeSubscribeCancel(Global.ID, id, type, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                try {
                    if (Global.ac == null) {
                        return;
                    }
                    ServerAnswer sJson = new ServerAnswer(json);
                    if (sJson.result == 1) {
                        Global.ac.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Global.ac, sJson.msg, Toast.LENGTH_SHORT).show();
                                about_vis.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        Global.ac.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Global.ac, sJson.msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 强制完成充电
     */
    private void carchargeForceOverByOrder() {
        // Only the user id is sent; the finished order's id comes back in the reply's data object
        // and goes to ChargeOkActivity. The local order_id below shadows the field, so the field
        // keeps its value here.
        YueDongHttpPost.carchargeForceOverByOrder(Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                try {
                    if (Global.ac == null) {
                        return;
                    }
                    ServerAnswer sJson = new ServerAnswer(json);
                    if (sJson.result == 1) {
                        dialog.dismiss();
                        JSONObject dataObj = sJson.getDataObject();
                        String order_id = dataObj.getString("id");
                        Intent intent = new Intent();
                        intent.setClass(Global.ac, ChargeOkActivity.class);
                        intent.putExtra("order_id", order_id);
                        startActivity(intent);
                        // The result screen is started first; hiding the reservation and charging
                        // panels is posted to the UI thread afterwards.
                        Global.ac.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                about_vis.setVisibility(View.GONE);
                                charge_vis.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        Global.ac.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Toast.makeText(Global.ac, sJson.msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断用户是否在充电，充电或者预约
     */
    private void carchargeStateByOrder() {
        // Sends Global.ID and the literal 2 as text; the reply decides which panel is visible.
        YueDongHttpPost.carchargeStateByOrder(Global.ID, 2 + "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                try {
                    if (Global.ac == null) {
                        return;
                    }
                    adSmallArr.clear();
                    ServerAnswer sJson = new ServerAnswer(json);
                    // extra, msg and data are read from the raw reply before result is checked; if
                    // any is missing, getString throws and the catch drops the whole update,
                    // leaving the panels as they were. order_id takes the text of data on every
                    // parsed poll, so it follows the latest answer.
                    final String extra = sJson.obj.getString("extra");
                    final String msg = sJson.obj.getString("msg");
                    order_id = sJson.obj.getString("data");
                    // Success results: extra "4" shows the ready panel with the server message;
                    // otherwise gun_link_status "2" means charging and fills the charging panel,
                    // and any other status falls back to the ready panel.
                    if (sJson.result == 1) {
                        final JSONObject jsonObject = sJson.getDataObject();
                        if (extra.equals("4")) {
                            Global.ac.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ready_charge.setVisibility(View.VISIBLE);
                                    charge_tip.setText(msg);
                                }
                            });
                        } else {
                            // getString throws on a missing key, so a success reply without
                            // gun_link_status, or without any field read below, ends in the catch
                            // with no view change.
                            String gun_link_status = jsonObject.getString("gun_link_status");
                            if (gun_link_status.equals("2")) {
                                final String chargeTime = jsonObject.getString("charge_time");
                                final String m_current = jsonObject.getString("current");
                                final String electricity = jsonObject.getString("electricity");
                                final String settlement_money = jsonObject.getString("settlement_money");
                                jsonObject.getString("gun_id");
                                // id and station_id are stored outside the runnable so later
                                // clicks, such as cancel, arrive and the price check, use the
                                // values of this poll.
                                id = jsonObject.getString("id");
                                final String m_voltage = jsonObject.getString("voltage");
                                final String m_power = jsonObject.getString("power");
                                final String m_money = jsonObject.getString("money");
                                final String station_name = jsonObject.getString("station_name");
                                final String remainTime = jsonObject.getString("remain_time");
                                final String m_model = jsonObject.getString("model");
                                station_id = jsonObject.getString("station_id");
                                final String m_rate = jsonObject.getString("rate");
                                final String soc_txt = jsonObject.getString("soc");
                                // A null or decimal soc reads as 0 or as its whole part.
                                final int soc = jsonObject.optInt("soc");
                                jsonObject.getString("pile_id");
                                Global.ac.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The charge button is hidden while charging and shown
                                        // again only when a poll returns a failure result.
                                        charge_btn.setVisibility(View.GONE);
                                        ready_charge.setVisibility(View.GONE);
                                        charge_vis.setVisibility(View.VISIBLE);
                                        charge_time.setText("已充时长 "+chargeTime);
                                        money.setText(m_money + " 元 (剩余金额:" + settlement_money + ")");
                                        voltage.setText(m_voltage + " v");
                                        rate.setText(m_rate + " 元/度");
                                        power.setText(m_power + " kw");
                                        current.setText(m_current + " A");
                                        charge_amount.setText(electricity + " kwh");
                                        station_Name.setText(station_name);
                                        remain_time.setText(remainTime);
                                        // soc sets the progress and, below, shows the bar only when
                                        // it is above 0.
                                        round_flikerbar.setProgress(soc);

                                        // Codes "0" to "3" choose the mode label; any other code
                                        // leaves the previous text.
                                        if (m_model.equals("0")) {
                                            model.setText("充电模式 :充满为止");
                                        } else if (m_model.equals("1")) {
                                            model.setText("充电模式 :按时间充");
                                        } else if (m_model.equals("2")) {
                                            model.setText("充电模式 :按金额充");
                                        } else if (m_model.equals("3")) {
                                            model.setText("充电模式 :按电量充");
                                        }
                                        if(soc_txt != null){
                                            if(soc > 0){
                                                round_flikerbar.setVisibility(View.VISIBLE);
                                            }else {
                                                round_flikerbar.setVisibility(View.GONE);
                                            }
                                        }
                                        // On Android a JSON null comes back from getString as the
                                        // text "null", which hides the row; "0" keeps its space
                                        // but makes it invisible; any other value shows it. E.g.
                                        // null gives GONE, 0 gives INVISIBLE and 25 gives VISIBLE.
                                        if (!remainTime.equals("null")) {
                                            if (String.valueOf(remainTime).equals("0")) {
                                                remain_time_linear.setVisibility(View.INVISIBLE);
                                            } else {
                                                remain_time_linear.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            remain_time_linear.setVisibility(View.GONE);
                                        }

                                    }
                                });
                            } else {
                                Global.ac.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ready_charge.setVisibility(View.VISIBLE);
                                        charge_tip.setText(msg);
                                    }
                                });
                            }
                        }
                    } else {
                        // A failure result first resets to the idle state with only the charge
                        // button, then extra "2" shows the settlement panel and extra "3" the
                        // reservation panel.
                        Global.ac.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                charge_vis.setVisibility(View.GONE);
                                ready_charge.setVisibility(View.GONE);
                                charge_btn.setVisibility(View.VISIBLE);
                                about_vis.setVisibility(View.GONE);
                                if (extra.equals("2")) {
                                    charge_ok.setVisibility(View.VISIBLE);
                                    // For this exact server message the order is confirmed
                                    // straight away and the settlement panel hidden again; any
                                    // other message leaves it visible for the charge_end button.
                                    if(sJson.msg.equals("您还有未确认的充电完成的订单")){
                                        //未结算->去结算(直接点结算就行)
                                        setCarchargeConfirm2();
                                        charge_ok.setVisibility(View.GONE);
                                    }
                                    charge_btn.setVisibility(View.GONE);
                                    about_vis.setVisibility(View.GONE);
                                } else if (extra.equals("3")) {
                                    JSONObject jsonObject = sJson.getDataObject();
                                    try {
                                        // A missing id is caught here so the reservation panel
                                        // still opens, and id keeps its earlier value.
                                        id = jsonObject.getString("id");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    charge_tiem.setText("充电时间");
                                    action_charge.setText("离开始充电");
                                    about_vis.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /* 页面定时器 */
    private Runnable refreshRunnable;

    /**
     * 设置轮询
     */
    private void setupTimer() {
        // onStop clears mHandler, so after a restart a new Handler is made here on the calling
        // thread's looper, without the toast callback.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (refreshRunnable == null) {
            // Created once per start; each run polls and then schedules itself again 5000 ms
            // later.
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    carchargeStateByOrder();//循环检测状态
                    mHandler.postDelayed(this, 5000);
                }
            };
        }
        // The first timed poll runs 3 s after resume. With onResume's direct call, the polls come
        // at 0 s, 3 s, 8 s, 13 s and so on. A resume without a stop replaces the pending poll.
        mHandler.removeCallbacks(refreshRunnable);
        mHandler.postDelayed(refreshRunnable, 3000);
    }

    @Override
    public void onStop() {
        // removeCallbacksAndMessages(null) drops the pending poll and any queued message; nulling
        // both fields makes setupTimer build them again on the next resume.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (refreshRunnable != null) {
            refreshRunnable = null;
        }
        super.onStop();
    }



    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {

        // The null check keeps onCreateView and onResume from making a second manager; updates are
        // requested every 2000 ms or after 10 m of movement and go to
        // onLocationChanged(AMapLocation).
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(Global.ac);
            // Location API定位采用GPS和网络混合定位方式
            mAMapLocationManager.setGpsEnable(true);
            mAMapLocationManager.requestLocationData(
                    "lbs", 2000, 10, this);// 设置定位监听
        }
    }

    @Override
    public void deactivate() {
        // Removes this listener before destroying the manager; the field is nulled in either case
        // so the next activate builds a fresh one.
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    @Override
    public void onMapLongClick(LatLng arg0) {
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        //根据标记ID修改弹窗显示内容
        ChargeInfo chargeInfo = InviteData.get(Integer.parseInt(marker.getTitle()));
        charge_details_btn.setVisibility(View.VISIBLE);
        charge_dialog.setVisibility(View.VISIBLE);
        navigationLatitude = chargeInfo.getLatitude();
        navigationLongitude = chargeInfo.getLongitude();
        charge_name.setText(chargeInfo.getName());
        address.setText(chargeInfo.getAddress());
        // Only the flag value "1" shows the activity badge, while the marker icons use the other
        // test, where any value but "0" picks the activity icons.
        if (chargeInfo.getIs_join_activity_reduce_service_money().equals("1")) {
            ll_img_daka.setVisibility(View.VISIBLE);
        } else {
            ll_img_daka.setVisibility(View.GONE);
        }
        // E.g. ac_sum 8 and ac 3 give "共 8闲 3"; the DC line below is built the same way.
        j_total_num.setText("共 " + chargeInfo.getAc_sum() + "闲 " + chargeInfo.getAc());
        z_total_num.setText("共 " + chargeInfo.getDc_sum() + "闲 " + chargeInfo.getDc());
        km.setText(chargeInfo.getDistance());
        money_du.setText("电价:" + chargeInfo.getPrice() + "元/度   服务费:" + chargeInfo.getService() + "元/度");
        tel.setText("服务电话:" + chargeInfo.getTel());
        open_time.setText("开放时间:" + chargeInfo.getOpen_time());
        charge = chargeInfo.getId();
        chargePrices(chargeInfo.getId());
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both info-window methods leaves the map's default rendering in
        // place.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    public void showCustomDialog(Context context) {
        // gs is the same list object as myData, not a copy, so the dialog shows whatever the last
        // price fetch left in it.
        final ArrayList<PriceDetailsInfo> gs = myData;

        final AlertDialog.Builder builder = new AlertDialog.Builder(
                context, 3);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Window window = dialog.getWindow();
        // The content view is set after show(), once the dialog window exists, replacing the
        // builder's layout with the price list and a close button.
        window.setContentView(R.layout.price_details);

        TextView close_btn = (TextView) window.findViewById(R.id.close_btn);

        AutoHeightListView cts_list_place = (AutoHeightListView) window.findViewById(R.id.cts_list_place);

        PriceDetailsDailogAdapter priceDetailsAdapter = new PriceDetailsDailogAdapter(mContext, gs);
        cts_list_place.setAdapter(priceDetailsAdapter);


        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 查看价格
     *
     * @param stationId 充电站ID
     */
    public void chargePrices(final String stationId) {
        // Runs after a marker tap and only fills myData, without touching views. myData is cleared
        // before result is checked, so a failure leaves it empty; a missing field throws and ends
        // the loop, keeping the rows already added. priceDetailsInfo is reused as the per-row
        // holder.
        YueDongHttpPost.chargePrices(stationId, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                try {
                    ServerAnswer jsonBean = new ServerAnswer(json);
                    myData.clear();
                    if (jsonBean.result == 1) {
                        JSONArray dataArray = jsonBean.getDataArray();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject object = dataArray.getJSONObject(i);
                            priceDetailsInfo = new PriceDetailsInfo();
                            priceDetailsInfo.setElectricity_price(object.getString("electricity_price"));
                            priceDetailsInfo.setId(object.getString("id"));
                            priceDetailsInfo.setTime(object.getString("time"));
                            priceDetailsInfo.setServer_price(object.getString("service_charge"));
                            myData.add(priceDetailsInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查看价格
     *
     * @param stationId 充电站ID
     */
    public void chargePrices2(final String stationId) {
        // Parses exactly as chargePrices, then on success opens the dialog on the UI thread; a
        // failure result shows the server message instead.
        YueDongHttpPost.chargePrices(stationId, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                try {
                    ServerAnswer jsonBean = new ServerAnswer(json);
                    myData.clear();
                    if (jsonBean.result == 1) {
                        JSONArray dataArray = jsonBean.getDataArray();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject object = dataArray.getJSONObject(i);
                            priceDetailsInfo = new PriceDetailsInfo();
                            priceDetailsInfo.setElectricity_price(object.getString("electricity_price"));
                            priceDetailsInfo.setId(object.getString("id"));
                            priceDetailsInfo.setTime(object.getString("time"));
                            priceDetailsInfo.setServer_price(object.getString("service_charge"));
                            myData.add(priceDetailsInfo);
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCustomDialog(getActivity());
                            }
                        });
                    } else {
                        Global.showToast(getActivity(), jsonBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void carchargeList() {
        // Sends the longitude in log before the latitude in lat, then two empty strings; the reply
        // is parsed and InviteData rebuilt on the UI thread.
        YueDongHttpPost.carchargeList(log, lat, "", "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                // Returns when the activity is gone or finishing, so nothing is posted to a closed
                // screen.
                if (getActivity() == null || getActivity().isFinishing()) {// 防卷死。
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer jsonBean = new ServerAnswer(json);
                            // InviteData is cleared before result is checked, so a failure empties
                            // the list and old markers stay until the next camera move redraws
                            // from it. A missing field throws, so the loop stops, addMark is
                            // skipped, and only the stations parsed so far remain.
                            InviteData.clear();
                            if (jsonBean.result == 1) {
                                JSONArray dataArray = jsonBean.getDataArray();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject object = dataArray.getJSONObject(i);
                                    chargeInfo = new ChargeInfo();
                                    String address = object.getString("address");
                                    chargeInfo.setAddress(address);
                                    String created = object.getString("created");
                                    chargeInfo.setCreated(created);
                                    String tel = object.getString("tel");
                                    chargeInfo.setTel(tel);
                                    String open_time = object.getString("open_time");
                                    chargeInfo.setOpen_time(open_time);
                                    String name = object.getString("name");
                                    chargeInfo.setName(name);
                                    String longitude = object.getString("longitude");
                                    chargeInfo.setLongitude(longitude);
                                    String latitude = object.getString("latitude");
                                    chargeInfo.setLatitude(latitude);
                                    String id = object.getString("id");
                                    chargeInfo.setId(id);
                                    String gun_sum = object.getString("gun_sum");
                                    chargeInfo.setGun_sum(gun_sum);
                                    String distance = object.getString("distance");
                                    chargeInfo.setDistance(distance);
                                    String img = object.getString("img");
                                    chargeInfo.setImg(img);
                                    String dc_sum = object.getString("dc_sum");
                                    chargeInfo.setDc_sum(dc_sum);
                                    String ac_sum = object.getString("ac_sum");
                                    chargeInfo.setAc_sum(ac_sum);
                                    String ac = object.getString("ac");
                                    chargeInfo.setAc(ac);
                                    String dc = object.getString("dc");
                                    chargeInfo.setDc(dc);
                                    String price = object.getString("price");
                                    chargeInfo.setPrice(price);
                                    String service = object.getString("service");
                                    chargeInfo.setService(service);
                                    String provinces = object.getString("provinces");
                                    chargeInfo.setProvinces(provinces);
                                    String city = object.getString("city");
                                    chargeInfo.setCity(city);
                                    String gun_use = object.getString("gun_use");
                                    chargeInfo.setGun_use(gun_use);
                                    String is_join_activity_reduce_service_money = object.getString("is_join_activity_reduce_service_money");
                                    chargeInfo.setIs_join_activity_reduce_service_money(is_join_activity_reduce_service_money);
                                    InviteData.add(chargeInfo);
                                }
                                // Markers are drawn once, after the whole list is parsed.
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
     * 判断Marker是否在屏幕内，如果有则进行add的只操作
     */
    private void addMark() {
        // 获取地图的可视区域
        LatLngBounds bounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        // Only stations inside the current view get markers, which is why every finished camera
        // move calls this method again.
        LatLng southwest = bounds.southwest;//地图可视区域左下角坐标点
        LatLng northeast = bounds.northeast;//地图可视区域右上角坐标点
        // All markers are removed first, so each call redraws the full set for the current region.
        aMap.clear(true);//清空图标
        for (int i = 0; i < InviteData.size(); i++) {
            ChargeInfo data = InviteData.get(i);
            if ((data.getLatitude().equals(""))
                    || (data.getLongitude().equals("")))
                continue;//没有位置信息的不显示
            // The test includes all four edges. E.g. with southwest (30.00, 120.00) and northeast
            // (30.50, 120.60), a station at 30.20, 120.30 is drawn and one at 30.60, 120.30 is
            // skipped.
            if ((southwest.longitude <= Double.valueOf(data.getLongitude())
                    && southwest.latitude <= Double.valueOf(data.getLatitude())
                    && northeast.longitude >= Double.valueOf(data.getLongitude())
                    && northeast.latitude >= Double.valueOf(data.getLatitude()))) {
                LatLng latLng = new LatLng(Double.valueOf(data.getLatitude()),
                        Double.valueOf(data.getLongitude()));
                // i is the index in the full InviteData list, not in the drawn subset, so marker
                // titles still point at the right station when others are skipped.
                addMarkersToMap(latLng, i, data.getGun_use(), data.getIs_join_activity_reduce_service_money());
            }
        }

        Toast.makeText(getActivity(), InviteData.size() + "--"
                + aMap.getMapScreenMarkers().size(), 1);
    }


    /**
     * Picks the icon by gun_use "2", "1" or "0"; any other value sets no icon on the options. The
     * title stores position as text for onMarkerClick to parse back.
     */
    public void addMarkersToMap(LatLng latlng, int position, String gun_use) {
// 创建MarkerOptions对象
        final MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        if (gun_use.equals("2")) {
            markerOption.icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.gules_u));
        } else if (gun_use.equals("1")) {
            markerOption.icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.yellow_u));
        } else if (gun_use.equals("0")) {
            markerOption.icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.lightning_m));
        }
        Marker marker = aMap.addMarker(markerOption);
        marker.setTitle(String.valueOf(position));
    }

    /**
     * Activity flag "0" selects the plain icon set and any other value the set with the _a_rsm
     * suffix; within each set gun_use picks the icon as in the three-argument overload, and the
     * title again holds the list index.
     */
    public void addMarkersToMap(LatLng latlng, int position, String gun_use, String is_join_activity_reduce_service_money) {
// 创建MarkerOptions对象
        final MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        if (is_join_activity_reduce_service_money.equals("0")) {
            if (gun_use.equals("2")) {
                markerOption.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.gules_u));
            } else if (gun_use.equals("1")) {
                markerOption.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.yellow_u));
            } else if (gun_use.equals("0")) {
                markerOption.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.lightning_m));
            }
        } else {
            if (gun_use.equals("2")) {
                markerOption.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.gules_u_a_rsm));
            } else if (gun_use.equals("1")) {
                markerOption.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.yellow_u_a_rsm));
            } else if (gun_use.equals("0")) {
                markerOption.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.lightning_m_a_rsm));
            }
        }
        final Marker marker = aMap.addMarker(markerOption);
        marker.setTitle(String.valueOf(position));
    }


    /**
     * 改变地图状态
     *
     * @param newPosition 地图经纬度位置
     * @param callback    改变后回调处理
     */
    private void changeCamera(CameraUpdate newPosition,
                              AMap.CancelableCallback callback) {
        // Animates over 1000 ms and reports to callback; this fragment's onFinish and onCancel do
        // nothing.
        aMap.animateCamera(newPosition, 1000, callback);
    }

    /**
     * The fragment acts on fixes only in the AMapLocation overload below; these listener methods
     * do nothing.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only the first successful fix is used. It fixes lat and log, centres the map at zoom 13
        // with a 30 degree tilt, and loads stations. Later fixes change nothing here.
        if (this.location == null && amapLocation != null
                && (amapLocation.getLatitude() != 0 || amapLocation.getLongitude() != 0)) {
            this.location = new LatLng(amapLocation.getLatitude(),
                    amapLocation.getLongitude());
            lat = String.valueOf(this.location.latitude);
            log = String.valueOf(this.location.longitude);
            changeCamera(
                    CameraUpdateFactory
                            .newCameraPosition(new CameraPosition(this.location, 13, 30, 0)),
                    this);
            // Stations are loaded only after the first fix, since the request sends lat and log.
            carchargeList();

        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map closes the station panel; marker taps go to onMarkerClick instead.
        if (charge_dialog.getVisibility() == View.VISIBLE) {
            charge_dialog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Same marker redraw as the zoom-clamping listener in setupMap.
        addMark();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void callBack(String value) {
        value.equals("0");
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String text) {
        // Spoken guidance from the navigation page is passed to the voice controller.
        amapTTSController.onGetNavigationText(text);
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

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
        // Stopping speech is forwarded to the same controller.
        amapTTSController.stopSpeaking();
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
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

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
    public View getCustomNaviBottomView() {
        // Returning null from the three view hooks keeps the navigation page's default layout.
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
    public void onDestroy() {
        // super.onDestroy runs first, then the voice controller set up in initView is released.
        super.onDestroy();
        amapTTSController.destroy();
    }
}
