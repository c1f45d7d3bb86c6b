/*
 * Shows one charging station's details and lets the user navigate to it, reserve a gun or open the
 * scanner. onCreate reads the station id from the "id" extra, starts location updates and sends a
 * detail request and a price request. Each response callback returns early if the activity is
 * finishing and otherwise parses on the UI thread. The detail response fills the header text, the
 * image banner, the check-in strip and the gun rows; the price response fills priceData, which the
 * tariff screen receives. Location updates run from onCreate until onDestroy calls deactivate.
 */
package cn.zaldarix.createshare.Activity;

import ScanTool.util.AmapTTSController;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Adapter.ChargingPAdapter;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.ChargeCurrentFee;
import cn.zaldarix.createshare.Model.DetailsInfo;
import cn.zaldarix.createshare.Model.PriceDetailsInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.customView.ObservableScrollView;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.SPUtil;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarUtil;
import cn.zaldarix.createshare.ntool.SuperButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.donkingliang.refresh.HeaderView;
import com.donkingliang.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives its own click events, the reservation dialog's result, events from the AMap navigation
 * page (only the speech callbacks do anything), and location fixes as both AMapLocationListener
 * and LocationSource.
 */
public class ChargingPActivity extends BaseActivity2 implements View.OnClickListener, MyDialogFragment.CallBack, INaviInfoCallback,AMapLocationListener, LocationSource {
    private TextView addressName, c_price, c_address, c_open_time, c_tel, c_distance, check_btn,j_total_num,z_total_num;
    private SuperButton next;
    private TextView dao_btn;
    private View cView;
    private TextView c_ac,c_dc,t_dc;
    private EditText search_edit;
    private String  img;
    private String distance, addName;
    private CustomProgressDialog dialog;
    private DetailsInfo detailsInfo;
    private PriceDetailsInfo priceDetailsInfo;
    private ObservableScrollView mScroView;
    private RefreshLayout mRefreshLayout;
    private static final String S_REFRESH_TIME = "S_Refresh_Time";
    private ConvenientBanner convenientBanner;//顶部广告栏
    /**
     * Gun rows parsed from the detail response; the adapter built in intAdpateList wraps this same
     * list, so row positions index it directly.
     */
    private ArrayList<DetailsInfo> myData = new ArrayList<>();
    private AutoHeightListView cts_list_place;
    private LinearLayout monthContainer;
    private ChargingPAdapter adapter;
    /**
     * charId is the station id from the intent and defaults to "", which chargePrices still sends
     * when no extra was given; chargeId is filled from the detail response.
     */
    private String chargeId,charId = "";
    private List<String> imgs = new ArrayList<>();
    private List<String[]> temp = new ArrayList<>();
    MyDialogFragment dialogFragment = null;
    /**
     * Image URLs from the detail response's comma-separated "img" field, copied into imgs for the
     * banner.
     */
    private String[] goodsImg = {};
    /**
     * Message codes for mHandler; only DATALOADFINISH has a case. DATALOADFINISH2 has the same
     * value, so a message sent with it would reach that same case.
     */
    private static final int CHANGECURRENTUSERID = 40000000;
    private static final int DATALOADFINISH = 50000000;
    private static final int DATALOADFINISH2 = 50000000;
    private static final int TIRENSUCCESS = 60000000;
    private static final int TIRENSUCCESS_DATA = 70000000;
    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * activity. Returning false lets the Handler's own handleMessage run after the callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case DATALOADFINISH:
                    // The detail callback sends this message after the parse loop, so the list
                    // adapter is built only once myData holds every gun row.
                    intAdpateList();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private LinearLayout ll_step_rsm;
    private TextView step_tv_rsm_1, step_tv_rsm_2, step_tv_rsm_3;
    private ImageView step_img_rsm_1, step_img_rsm_2, step_img_rsm_3,step_img_rsm_4;
    private View step_line_rsm_1, step_line_rsm_2,step_line_rsm_3;

    /**
     * Cleared and refilled on each price response, then handed to the tariff screen by
     * showCustomDialog.
     */
    private ArrayList<PriceDetailsInfo> priceData = new ArrayList<>();
    /**
     * longitude and latitude hold the station coordinates from the detail response; lat and log
     * hold the device's first location fix.
     */
    private double longitude, lat;
    private double latitude, log;
    /**
     * Set only by the first usable fix; the dao_btn branch reads it to decide whether to pass a
     * start point.
     */
    private LatLng location;
    private LocationManagerProxy mAMapLocationManager;
    private AmapTTSController amapTTSController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charging_pile);
        StatusBarUtil.setStatusBarMode(this, false, R.color.daohan_bg);
        // Location updates start before any data is requested; lat and log stay 0 until the first
        // fix arrives, so navigation started earlier leaves the start point to the navigation page.
        activate(null);
        // The station detail is requested only when the extra is present; the loading dialog shown
        // here is dismissed by the first response callback.
        if (getIntent().getStringExtra("id") != null) {
            charId = getIntent().getStringExtra("id");
            dialog = new CustomProgressDialog(ChargingPActivity.this, "正在获取数据...", R.drawable.text_loading);
            dialog.show();
            carchargeById(charId);
        }
        // The speech controller is set up before any navigation can start, because
        // onGetNavigationText forwards every prompt to it.
        amapTTSController = AmapTTSController.getInstance(getApplicationContext());// 导航播报
        amapTTSController.init();

        intView();
        //电价
        chargePrices();
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        HeaderView headerView = new HeaderView(this);
        // A stored time above zero is shown in the pull-to-refresh header; otherwise the header
        // keeps its default text.
        long refreshTime = SPUtil.getRefreshTime(S_REFRESH_TIME);
        if (refreshTime > 0) {
            headerView.setRefreshTime(new Date(refreshTime));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 3000 ms delay only the prices are reloaded; the station detail and the
                // gun rows are not requested again.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SPUtil.writeRefreshTime(S_REFRESH_TIME, new Date().getTime());
                        // dialog is only created in onCreate when an "id" extra was passed.
                        if (dialog != null) {
                            dialog.show();
                        }
                        chargePrices();
                        // The refresh indicator is closed as soon as the request is sent, not when
                        // its response arrives.
                        mRefreshLayout.finishRefresh(true);
                    }
                }, 3000);
            }
        });
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("充电站");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        mScroView = (ObservableScrollView) findViewById(R.id.scrolview);
        // Scrolls the page to the top when the views are bound.
        mScroView.smoothScrollTo(0, 0);
        ll_step_rsm = (LinearLayout) findViewById(R.id.ll_step_rsm);
        step_img_rsm_1 = (ImageView) findViewById(R.id.step_img_rsm_1);
        step_img_rsm_2 = (ImageView) findViewById(R.id.step_img_rsm_2);
        step_img_rsm_3 = (ImageView) findViewById(R.id.step_img_rsm_3);
        step_img_rsm_4 = (ImageView) findViewById(R.id.step_img_rsm_4);
        step_tv_rsm_1 = (TextView) findViewById(R.id.step_tv_rsm_1);
        step_tv_rsm_2 = (TextView) findViewById(R.id.step_tv_rsm_2);
        step_tv_rsm_3 = (TextView) findViewById(R.id.step_tv_rsm_3);
        step_line_rsm_1= findViewById(R.id.step_line_rsm_1);
        step_line_rsm_2= findViewById(R.id.step_line_rsm_2);
        step_line_rsm_3= findViewById(R.id.step_line_rsm_3);
        addressName = (TextView) findViewById(R.id.name);
        c_price = (TextView) findViewById(R.id.price);
        c_address = (TextView) findViewById(R.id.address);
        c_open_time = (TextView) findViewById(R.id.open_time);
        c_tel = (TextView) findViewById(R.id.tel);
        c_distance = (TextView) findViewById(R.id.distance);
        dao_btn = (TextView) findViewById(R.id.dao_btn);
        dao_btn.setOnClickListener(this);
        next = (SuperButton) findViewById(R.id.next);
        next.setOnClickListener(this);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        // 标记下方点
        monthContainer = (LinearLayout) findViewById(R.id.imageContainer);
        j_total_num = (TextView) findViewById(R.id.j_total_num);
        z_total_num= (TextView) findViewById(R.id.z_total_num);
        check_btn = (TextView) findViewById(R.id.check_btn);
        check_btn.setOnClickListener(this);
        // Underlines the tariff link text.
        check_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Binds the list to a new ChargingPAdapter over myData each time DATALOADFINISH is handled.
     */
    private void intAdpateList() {
        cts_list_place = (AutoHeightListView) findViewById(R.id.cts_list_place);
        adapter = new ChargingPAdapter(this, myData);
        cts_list_place.setAdapter(adapter);
        adapter.setOnItemButtonClickListener(new ChargingPAdapter.InviteMembersSelectAdapterHandle() {
            @Override
            public void btnClick(int position, View view) {
                switch (view.getId()) {
                    case R.id.advance:
                        // The row's position indexes myData, the same list the adapter shows.
                        DetailsInfo detailsInfo = myData.get(position);
                        // The reservation sends the gun's pile_id and its number.
                        carchargeSubscribe(detailsInfo.getPile_id(),detailsInfo.getNum());
                        break;
                }
            }
        });
    }

    private void carchargeSubscribe(String id,String num){
        // Global.ID is sent with the pile id and gun number.
        YueDongHttpPost.carchargeSubscribe( Global.ID, id,num,new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // The response is dropped if the activity is already finishing, so no UI work
                // touches a closing screen.
                if (ChargingPActivity.this.isFinishing())
                    return;
                ChargingPActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // A result of 1 shows the reservation notice dialog; any other result
                            // shows the server's msg as a toast.
                            if (answer.result == 1) {
                                dialogFragment = MyDialogFragment.newInstance("0","预约成功，请在30分钟内到达充电，逾期预约失效");
                                dialogFragment.show(getSupportFragmentManager(), "你确定要拒绝该排位赛的邀请?");
                                // The listener is attached after show; its callBack does nothing
                                // with the "0" result.
                                dialogFragment.setCallBack(ChargingPActivity.this);
                            }else{
                                Toast.makeText(ChargingPActivity.this, answer.msg, Toast.LENGTH_SHORT).show();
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
    public void onClick(View v) {
        // The intent is used only by the scanner branch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.check_btn://点击弹出详情
                showCustomDialog(this);
                break;
            case R.id.dao_btn:
                // 发起算路，可算路成功后进行导航
                if (Check.isFastClick()) {
                    Global.showToast(ChargingPActivity.this, "导航启动中,请打开手机媒体声音...");
                    // The station's coordinates from the detail response are the destination; the
                    // first location fix gives the start point; before it, the navigation page uses
                    // the current position.
                    LatLng latLng1 = new LatLng(latitude, longitude);
                    LatLng latLng2 = new LatLng(lat, log);
                    // Name and id are empty; the Poi carries only coordinates.
                    Poi end = new Poi("", latLng1, "");
                    Poi start = location == null ? null : new Poi("", latLng2, "");
                    // No waypoints are given; the page opens in driving navigation mode and
                    // reports its events back to this activity.
                    AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER,AmapPageType.NAVI);
                    AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, ChargingPActivity.this);
                } else {
                    Global.showToast(ChargingPActivity.this, "您点击的频率太快啦~");
                }
                break;
            case R.id.next://跳转到二维码扫描
                if (Check.isFastClick()) {
                    // The scanner is started with flag "1".
                    intent.setClass(ChargingPActivity.this, CaptureActivity2.class);//二维码
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                }else{
                    Global.showToast(ChargingPActivity.this, "您点击的频率太快啦~");
                }
                break;
        }
    }

    // 打开收费标准页面
    public void showCustomDialog(Context context) {
        // Passes whatever priceData holds now, which is empty until a successful price response
        // has been parsed.
        TariffdetailsActivity.openActivity(context,priceData);
    }

    //电价
    public void chargePrices() {
        // Prices are requested by charId, which is "" when the activity was opened without an "id"
        // extra.
        YueDongHttpPost.chargePrices(charId,new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (ChargingPActivity.this.isFinishing())
                    return;
                ChargingPActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // Closes the loading dialog shown in onCreate or in the refresh
                            // handler.
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            // The list is cleared before the result is checked, so a non-success
                            // response leaves it empty.
                            priceData.clear();
                            if (answer.result == 1) {
                                JSONArray array = answer.getDataArray();
                                    // Each array element becomes one PriceDetailsInfo; a missing
                                    // key throws JSONException, which the catch below prints,
                                    // keeping the entries added before it.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        // priceDetailsInfo is a field reused as scratch space;
                                        // only the objects added to priceData matter.
                                        priceDetailsInfo = new PriceDetailsInfo();
                                        priceDetailsInfo.setElectricity_price(jsonObject.getString("electricity_price"));
                                        priceDetailsInfo.setId(jsonObject.getString("id"));
                                        priceDetailsInfo.setTime(jsonObject.getString("time"));
                                        // The server's "service_charge" key is stored as the
                                        // server price.
                                        priceDetailsInfo.setServer_price(jsonObject.getString("service_charge"));
                                        priceDetailsInfo.setPrice(jsonObject.getString("price"));
                                        priceDetailsInfo.setStartTime(jsonObject.getString("StartTime"));
                                        priceDetailsInfo.setEndTime(jsonObject.getString("EndTime"));

                                        priceData.add(priceDetailsInfo);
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

    @Override
    public void callBack(String result) {
        // The dialog's "0" result triggers no action.
        if (result.equals("0")) {
        }
    }

    //充电桩详情
    public void carchargeById(String id) {
        // Requests the station detail by id together with Global.ID.
        YueDongHttpPost.carchargeById(id, Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (ChargingPActivity.this.isFinishing())
                    return;
                ChargingPActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // Dismisses the loading dialog whatever the result.
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                JSONObject jsonObject = answer.getDataObject();
                                // These values are read before any view is updated, so a missing
                                // key aborts the whole update and leaves the screen empty.
                                chargeId = jsonObject.getString("id");//充电站的id
                                addName = jsonObject.getString("name");//充电站名称
                                String service = jsonObject.getString("service");
                                String info = jsonObject.getString("price");
                                String open_time = jsonObject.getString("open_time");
                                String address = jsonObject.getString("address");
                                longitude = jsonObject.getDouble("longitude");//经度
                                latitude = jsonObject.getDouble("latitude");//纬度
                                String tel = jsonObject.getString("tel");
                                img = jsonObject.getString("img");
                                String created = jsonObject.getString("created");
                                String sum_gun = jsonObject.getString("sum_gun");
                                String dc = jsonObject.getString("dc");
                                String ac = jsonObject.getString("ac");
                                String dc_sum = jsonObject.getString("dc_sum");
                                String ac_sum = jsonObject.getString("ac_sum");
                                distance=jsonObject.getString("distance");
                                String is_vip=jsonObject.getString("is_vip");
                                // The "fee" object supplies the current rate, its service part and
                                // its electricity part, shown together in c_price.
                                JSONObject fee_obj = jsonObject.getJSONObject("fee");
                                ChargeCurrentFee chargeCurrentFee = new ChargeCurrentFee(fee_obj.getString("current"),fee_obj.getString("service"),fee_obj.getString("price"));
                                // 参与活动的充电站显示充电打卡次数
                                String isJoinActivity = jsonObject.getString("is_join_activity_reduce_service_money");
                                // A count that is not a plain integer throws
                                // NumberFormatException; the catch prints it, and the name, prices
                                // and guns below are never shown.
                                int signCount = Integer.parseInt(jsonObject.getString("count_clock_in_total_all"));
                                initStepRSM(isJoinActivity, signCount);
                                addressName.setText(addName);//充电站名称
                                // ac_sum and dc_sum are totals and ac and dc the free counts,
                                // shown as "共 total闲 free".
                                j_total_num.setText("共 "+ac_sum+"闲 "+ac);//总空闲
                                z_total_num.setText("共 "+dc_sum+"闲 "+dc);
                                c_price.setText(chargeCurrentFee.getCurrent() + "元/度(电价:"+chargeCurrentFee.getPrice()
                                        +"/服务费"+chargeCurrentFee.getService()+")");
                                c_address.setText(address);//地址
                                c_open_time.setText("开放时间:" + open_time);
                                c_tel.setText(tel);
                                c_distance.setText(distance);
                                // Splitting on commas gives one banner page per URL.
                                goodsImg = img.split(",");
                                setPagesforViewpage();
                                // Each element of the "gun" array becomes one row in myData.
                                JSONArray array = jsonObject.getJSONArray("gun");

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject1 = array.getJSONObject(i);
                                    detailsInfo = new DetailsInfo();
                                    detailsInfo.setGun_type(jsonObject1.getString("gun_type"));
                                    // Gun type "1" takes its label from txt_dc and every other
                                    // type from txt_ac; both are stored through setTxt_ac.
                                    if(jsonObject1.getString("gun_type").equals("1")){
                                        detailsInfo.setTxt_ac(jsonObject1.getString("txt_dc"));//直流
                                    }else{
                                        detailsInfo.setTxt_ac(jsonObject1.getString("txt_ac"));//交流
                                    }
                                    detailsInfo.setNum(jsonObject1.getString("num"));
                                    detailsInfo.setId(jsonObject1.getString("id"));
                                    detailsInfo.setPile_id(jsonObject1.getString("pile_id"));
                                    detailsInfo.setGun_link_status(jsonObject1.getString("gun_link_status"));
                                    detailsInfo.setGun_state(jsonObject1.getString("gun_status"));
                                    detailsInfo.setCharge_voltage(jsonObject1.getString("charge_voltage"));
                                    detailsInfo.setCharge_power(jsonObject1.getString("charge_power"));
                                    detailsInfo.setIs_reserve(jsonObject1.getString("is_reserve"));
                                    detailsInfo.setCharge_current(jsonObject1.getString("charge_current"));
                                    // The station-level is_vip flag is copied onto every gun row.
                                    detailsInfo.setIs_Vip(is_vip);
                                    // Rows are appended; nothing here clears myData first.
                                    myData.add(detailsInfo);
                                }
                                // Building the adapter is deferred to mHandler, which runs it on a
                                // later turn of the message loop.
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
     * Draws a four-step check-in strip from the total count. Example: signCount 6 gives times 2
     * and temp 5, so the labels read 5, 6, 7 and steps 1–2 are checked. signCount 8 gives times 4
     * and temp 5, so all four steps are filled and the last icon turns green.
     */
    private void initStepRSM(String isJoinActivity, int signCount) {
        // 参数为"0"时不显示打卡信息，否则显示打卡信息
        if (isJoinActivity.equals("0")) {
            ll_step_rsm.setVisibility(View.GONE);
        } else {
            ll_step_rsm.setVisibility(View.VISIBLE);
            // 有打卡记录时才更新
            if (signCount >0) {
                // 拿到对应的次数
                int times = signCount % 4;
                // 为0时肯定是整4次,所以改为4
                if (times == 0) {
                    times = 4;
                }
                // 根据次数算出当前这一轮的起始次数
                int temp = (times == 4 ? signCount - 4 : signCount - times)+1;
                // 设置3个小点的数字
                step_tv_rsm_1.setText("第"+temp+"次");
                step_tv_rsm_2.setText("第"+(temp+1)+"次");
                step_tv_rsm_3.setText("第"+(temp+2)+"次");
                // When signCount is above zero, times is always 1 to 4, so the first step is
                // always checked.
                if (times >= 1) {
                    step_img_rsm_1.setImageResource(R.mipmap.gou_check_yellow);
                }
                if (times >= 2) {
                    step_img_rsm_2.setImageResource(R.mipmap.gou_check_yellow);
                    step_line_rsm_1.setBackgroundResource(R.color.activity_rsm_step_line_yellow);
                }
                if (times >= 3) {
                    step_img_rsm_3.setImageResource(R.mipmap.gou_check_yellow);
                    step_line_rsm_2.setBackgroundResource(R.color.activity_rsm_step_line_yellow);
                }
                if (times == 4) {
                    step_img_rsm_4.setImageResource(R.mipmap.mian_green);
                    step_line_rsm_3.setBackgroundResource(R.color.activity_rsm_step_line_yellow);
                }
            }
        }
    }

    /**
     * imgs is cleared first so a second call does not repeat pages.
     */
    private void setPagesforViewpage() {
        imgs.clear();
        for (String img : goodsImg) {
            imgs.add(img);//服务器传入多张图片
        }
        //自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new LocalImageHolderView();
            }
        }, imgs)
                //设置指示器是否可见
                .setPointViewVisible(true)
                //设置指示器的图标
                .setPageIndicator(new int[]{R.drawable.circular, R.mipmap.yuan})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        //设置自动切换（同时设置了切换时间间隔）
                .startTurning(3000)
                        //设置可手动切换
                .setManualPageable(true);

    }

    //网络加载图片
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // Glide loads the page's URL string into the holder's ImageView.
            Glide.with(context).load(data).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a banner image only writes a debug log.
                    Log.d("part1", "进入专辑详情");
                }
            });

        }
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

    @Override
    public void onInitNaviFailure() {

    }


    @Override
    public void onGetNavigationText(String s) {
        // Each prompt the navigation page produces is spoken through the speech controller.
        amapTTSController.onGetNavigationText(s);
    }

    /**
     * 停止播放语音
     */
    @Override
    public void onStopSpeaking() {
        // Forwards the navigation page's stop request to the speech controller.
        amapTTSController.stopSpeaking();
    }

    /**
     * Route, arrival, strategy and display-mode events from the navigation page are received but
     * not acted on.
     */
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
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onReCalculateRoute(int i) {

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

    /**
     * None of the three custom view hooks supplies a view; each returns null.
     */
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
    public void onDestroy() {
        super.onDestroy();
        deactivate();
        if (amapTTSController != null) {
            amapTTSController.destroy();
        }
    }

    /**
     * 定位回调方法
     *
     * @param location
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only the first fix with a non-zero coordinate is kept; later fixes are ignored, and a
        // fix of exactly 0,0 counts as no fix.
        if (this.location == null && (location.getLatitude() != 0 || location.getLongitude() != 0)) {
            this.location = new LatLng(location.getLatitude(), location.getLongitude());
            lat = this.location.latitude;
            log = this.location.longitude;
        }
    }

    /**
     * 激活定位
     *
     * @param onLocationChangedListener
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The null check keeps repeated calls from registering a second listener.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            if (mAMapLocationManager != null) {
                // GPS is enabled before updates are requested.
                mAMapLocationManager.setGpsEnable(true);
                // Requests fixes from the "lbs" provider every 2000 ms or after 10 m of movement,
                // delivered to onLocationChanged(AMapLocation).
                mAMapLocationManager.requestLocationData("lbs", 2000, 10, this);
            }
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The manager is cleared after being destroyed so a later activate call creates a new one.
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
            mAMapLocationManager = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
