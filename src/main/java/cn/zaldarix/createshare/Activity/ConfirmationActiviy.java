/*
 * Shows one rental car's details, takes the user's insurance and rental-length choices, and then
 * places a rental order. On start it begins location updates and reads the device number and the
 * coordinates from the intent. loadData fills the screen from the server. The two insurance
 * switches gate the next step: an explanation dialog pops up for each switch that is still off.
 * Those dialogs lead on to either a pickup tip (carType "0") or a summary fragment (carType "1").
 * Each path ends in createCarrentalCarOrder, which opens the details, payment or deposit-charge
 * page depending on the server's data code. The first location fix becomes the start point for
 * navigation, and navigation voice text goes to the TTS controller.
 */
package cn.zaldarix.createshare.Activity;

import ScanTool.util.AmapTTSController;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarUtil;
import cn.zaldarix.createshare.ntool.SuperButton;
import cn.zaldarix.createshare.ntool.SwitchButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;

import org.json.JSONObject;

/**
 * Acts as its own click handler, navigation callback, dialog-fragment callback, location listener
 * and alert-view listener, so most interactions land in methods of this one class.
 */
public class ConfirmationActiviy extends BaseActivity2 implements View.OnClickListener,
        INaviInfoCallback, MyDialogFragment.CallBack, AMapLocationListener, LocationSource, OnItemClickListener, OnDismissListener {
    private SuperButton next;
    private TextView carPlate;//车牌号
    private String car_plate;//车牌号
    private String carName;//车辆名字
    private TextView rental;//租车的天数
    private TextView tels;//电话
    private TextView remainMileage;//剩余可跑公里数
    /**
     * Raw mileage string from the server, passed unchanged to the order request.
     */
    private String totalMileage;//总里程
    private TextView coverages;//划痕险金额
    private TextView franchises;//不计免赔
    private TextView price_days;//日租价格
    private TextView price_hours;//时租价格
    /**
     * Scratch-cover and franchise amounts as returned by the server; they become car_sun and
     * isfranchise when the matching switch is on.
     */
    private String coverage;
    private String franchise;
    private String tel;
    private String price_day;//日租价格
    private String day;//租车的天数
    private String distance;// 距离
    private String marginMoney;// 保证金金额
    private String s_order_id;//保证金充值所需参数——订单id
    private String payMoney;//保证金充值所需参数——金额
    private TextView day_btn, day_btn2;//日租按钮
    private TextView select_btn, select_btn2;//时租按钮
    private TextView park_names;
    private TextView m_power;
    private TextView t_distance;
    private TextView margin_money;
    private TextView t_third;
    private TextView limit_num;
    private ImageView img;
    private ImageView three_btn;//第三者险按钮
    private ImageView bond;//保证金按钮
    private ImageView no_deductibles;
    private ImageView scratch_risk;
    private ImageView navigation;//导航
    private TextView name;//汽车类型名字
    private ImageView battery;//汽车电量
    private ProgressBar imgBar;
    private String deviceNum;
    /**
     * Shared loading dialog, shown in intView and in callBack("1") and dismissed at the top of
     * both network callbacks.
     */
    private CustomProgressDialog dialog;
    private String falg;
    private LinearLayout visbles_day;//日租价格
    private SwitchButton switchButton, switchButton2;//日租的按钮
    private String type = "1";//  0表示时租 1表示日租
    /**
     * Non-null only while location updates are registered; activate creates it and deactivate
     * clears it.
     */
    private LocationManagerProxy mAMapLocationManager;
    /**
     * First usable location fix; it stays null until one arrives, and navigation decides on that
     * whether to pass a start point.
     */
    private LatLng location;//根据定位经纬度坐标
    private double lat;//纬度
    private double log;//经度
    private InputMethodManager imm;//软键盘
    private AlertView mAlertViewExt;
    private EditText etName;
    private MyDialogFragment dialogFragment = null;
    /**
     * Intent strings, sent with the car request and parsed as the navigation destination.
     */
    private String latitudes;
    private String longitudes;
    private double latitude;
    private double longitude;
    /**
     * Set to the coverage amount when scratch cover is on and to "0" otherwise, so it can always
     * be added into the daily total.
     */
    private String car_sun;//划痕险金额
    private String car_day;//租车的天数
    /**
     * Sent to the server as "1" or "0"; createCarrentalCarOrder reloads both values from the
     * switches before sending.
     */
    private String is_coverage = "0";//是否买了划痕险
    private String is_franchise = "0";//是否买了不计免赔额
    /**
     * Both flags are cleared again by dialogDayCar and dialogTip, so every Next tap asks again
     * about any switch that is off.
     */
    private boolean isSelect = false;//是否弹过界  是否看过划痕险必须购买了
    private boolean understood = false;//是否弹过界  是否看过不计免赔必须购买了
    /**
     * Franchise amount or "0", summed into the daily total and passed to the payment page.
     */
    private String isfranchise;//不计免赔
    /**
     * Third-party amount; it is added to the total whatever the switches say.
     */
    private String third;//三者险
    private String created;
    private String arg = "0";
    private String car_style;//车款


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmation_car);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Starts location updates before the views exist, so a fix may already be stored by the
        // time navigation is tapped; the listener argument is not used by activate.
        this.activate(null);
        // Binds the views and, when a device number was passed, starts the first data load.
        intView();
        StatusBarUtil.setStatusBarMode(this, false, R.color.daohan_bg);
        //输入租车天数的弹框
        mAlertViewExt = new AlertView("日租提示", "请输入日租车辆的天数", "取消",null,
                new String[]{"完成"}, this, AlertView.Style.Alert, this);
        // Form with the day-count field, attached to the alert below; the alert reports button
        // taps to onItemClick and dismissal to onDismiss on this activity.
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        etName = (EditText) extView.findViewById(R.id.etName);
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean focus = imm.isActive();
                // Lifts the alert 120 while the field has focus and the input method is active, so
                // the keyboard does not cover it; closeKeyboard sets it back to 0.
                mAlertViewExt.setMarginBottom(focus && hasFocus ? 120 : 0);
                System.out.println(focus);
            }
        });
        mAlertViewExt.addExtView(extView);
    }

    /**
     * Looks up every view, wires the click listeners, prepares the TTS controller and, if extras
     * are present, shows the loading dialog and fetches car data.
     */
    private void intView() {
        TextView nav_title = (TextView) findViewById(R.id.nav_title);
        nav_title.setText("确认用车");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next = (SuperButton) findViewById(R.id.next);
        next.setOnClickListener(this);//下一步按钮
        day_btn = (TextView) findViewById(R.id.day_btn);//日租车
        day_btn.setOnClickListener(this);
        select_btn = (TextView) findViewById(R.id.select_btn);//时租车
        select_btn.setOnClickListener(this);
        day_btn2 = (TextView) findViewById(R.id.day_btn2);//日租车
        day_btn2.setOnClickListener(this);
        select_btn2 = (TextView) findViewById(R.id.select_btn2);//时租车
        select_btn2.setOnClickListener(this);
        m_power = (TextView) findViewById(R.id.m_power);//剩余比例
        t_third = (TextView) findViewById(R.id.third);//三者险
        limit_num = (TextView) findViewById(R.id.limit_num);//限乘人数
        img = (ImageView) findViewById(R.id.img);//车辆图片
        rental = (TextView) findViewById(R.id.rental);//租车天数
        rental.setOnClickListener(this);
        carPlate = (TextView) findViewById(R.id.car_plate);//车牌号
        tels = (TextView) findViewById(R.id.tel);//电话
        remainMileage = (TextView) findViewById(R.id.remainMileage);//剩余公里
        price_days = (TextView) findViewById(R.id.price_day);//日租价格
        price_hours = (TextView) findViewById(R.id.price_hour);//时租价格
        coverages = (TextView) findViewById(R.id.coverage);//划痕险
        franchises = (TextView) findViewById(R.id.franchise);//不计免赔
        park_names = (TextView) findViewById(R.id.parkName);//地址
        t_distance = (TextView) findViewById(R.id.distance);//距离
        margin_money = (TextView) findViewById(R.id.margin_money);//保证金
        name = (TextView) findViewById(R.id.name);//汽车类型
        battery = (ImageView) findViewById(R.id.battery);
        imgBar = (ProgressBar) findViewById(R.id.bar);
        visbles_day = (LinearLayout) findViewById(R.id.visbles_day);//判断日租还是时租
        three_btn = (ImageView) findViewById(R.id.three_btn);//第三者按钮
        three_btn.setOnClickListener(this);//第三者按钮
        bond = (ImageView) findViewById(R.id.bond);//保证金
        bond.setOnClickListener(this);//保证金按钮
        no_deductibles = (ImageView) findViewById(R.id.no_deductibles);//不计免赔
        no_deductibles.setOnClickListener(this);//不计免赔按钮
        scratch_risk = (ImageView) findViewById(R.id.scratch_risk);//划痕险
        scratch_risk.setOnClickListener(this);//划痕险按钮
        navigation = (ImageView) findViewById(R.id.navigation);//导航按钮
        navigation.setOnClickListener(this);
        // switchButton drives scratch cover (is_coverage) and switchButton2 drives franchise
        // (is_franchise); both start unchecked.
        switchButton = (SwitchButton) findViewById(R.id.switch_button1);
        switchButton.setChecked(false);
        switchButton.setShadowEffect(true);
        switchButton.setEnabled(true);
        switchButton.setEnableEffect(true);
        switchButton2 = (SwitchButton) findViewById(R.id.switch_button2);
        switchButton2.setChecked(false);
        switchButton2.setShadowEffect(true);
        switchButton2.setEnabled(true);
        switchButton2.setEnableEffect(true);
        // Gets the shared TTS instance used by onGetNavigationText and onStopSpeaking and released
        // in onDestroy.
        amapTTSController = AmapTTSController.getInstance(getApplicationContext());
        amapTTSController.init();
        // Each of these four calls replaces the activity listener set above, so taps on these
        // icons only animate them and show an explanation, and onClick never sees their ids.
        three_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.scaleAnimation(three_btn);
                Global.setNewDialog(ConfirmationActiviy.this,"第三者险说明","必选，指被保险人允许的合格驾驶员在使用被保险车辆过程中发生的意外事故，致使第三者遭受人身伤亡或财产的直接损失，依法应当由被保险人支付的赔偿金额，最高去到100万保额的70%，保险人会按照保险合同中的有关规定给予赔偿。","");
            }
        });
        bond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.scaleAnimation(bond);
                Global.setNewDialog(ConfirmationActiviy.this,"保证金说明","必选，包含车辆租赁担保金和违章押金，车辆在期间发生违章行为应由承租人负责，待违章处理完成后，将退还承租人。","");
            }
        });
        scratch_risk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.scaleAnimation(scratch_risk);
                Global.setNewDialog(ConfirmationActiviy.this,"划痕险说明","车辆在购买划痕险后，车辆在租用期间出现刮花、碰撞的维修金额在1500元以内由保险公司赔。","");
            }
        });
        no_deductibles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.scaleAnimation(no_deductibles);
                Global.setNewDialog(ConfirmationActiviy.this,"不计免赔说明","可选，指“经特别约定，发生意外事故后，按照对应投保的主险条款规定的免赔率计算的、应当由被保险人自行承担的免赔金额,最高去到100万保额的30%部分，保险公司会在责任限额内负责赔偿。","");
            }
        });
        // With no deviceNum extra nothing is requested and the views keep their layout defaults.
        if (getIntent().getStringExtra("deviceNum") != null) {
            deviceNum = getIntent().getStringExtra("deviceNum");
            distance = getIntent().getStringExtra("distance");
            latitudes = getIntent().getStringExtra("latitude");
            longitudes = getIntent().getStringExtra("longitude");
            Global.DEVICENUM = deviceNum;
            dialog = new CustomProgressDialog(this, "正在获取数据...", R.drawable.text_loading);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // carType "0" shows the hourly price and hides the day-count row, carType "1" does the
            // reverse; each branch requests data with the matching flag.
            if (Global.carType.equals("0")) {
                select_btn2.setVisibility(View.GONE);
                day_btn2.setVisibility(View.VISIBLE);
                select_btn.setVisibility(View.VISIBLE);
                day_btn.setVisibility(View.GONE);
                price_days.setVisibility(View.GONE);
                price_hours.setVisibility(View.VISIBLE);
                visbles_day.setVisibility(View.GONE);
                loadData(deviceNum, "0");
            } else if (Global.carType.equals("1")) {
                select_btn2.setVisibility(View.VISIBLE);
                day_btn2.setVisibility(View.GONE);
                select_btn.setVisibility(View.GONE);
                day_btn.setVisibility(View.VISIBLE);
                price_days.setVisibility(View.VISIBLE);
                price_hours.setVisibility(View.GONE);
                visbles_day.setVisibility(View.VISIBLE);
                day = rental.getText().toString();
                loadData(deviceNum, "1");
            }
        }
    }

    //加载车辆信息
    public void loadData(String r_device_id, String flag) {
        // Requests the car's details with the user id and the intent coordinates, then fills the
        // views on the UI thread.
        YueDongHttpPost.carrentalCarById(r_device_id, Global.ID, flag, String.valueOf(longitudes),
                String.valueOf(latitudes), new YueDongHttpPostCallback() {
                    @Override
                    public void callBack(final String json) {
                        // Drops the reply if the activity is already closing, so no views or
                        // dialogs are touched after finish.
                        if (isFinishing()) {
                            return;
                        }
                        // The reply may arrive off the main thread, so all view updates are posted
                        // to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Dismisses first, so the loading dialog goes away even when
                                    // parsing below fails.
                                    dialog.dismiss();
                                    ServerAnswer answer = new ServerAnswer(json);
                                    // Any result other than 1 leaves the screen as it was and
                                    // shows no message.
                                    if (answer.result == 1) {
                                        JSONObject data = answer.getDataObject();
                                        carName = data.getString("name");
                                        car_plate = data.getString("car_plate");
                                        String img_url = data.getString("img");
                                        price_day = data.getString("price_day");
                                        third = data.getString("third");
                                        marginMoney = data.getString("margin_money");
                                        // Double.valueOf throws on a missing or non-numeric value;
                                        // the catch below then stops the rest of this block, and
                                        // views set after this point keep their old content.
                                        longitude = Double.valueOf(data.getString("longitude"));
                                        latitude = Double.valueOf(data.getString("latitude"));
                                        String parkName = data.getString("park_name");
                                        coverage = data.getString("coverage");
                                        franchise = data.getString("franchise");
                                        tel = data.getString("tel");
                                        String power = data.getString("power");
                                        String limit_passenger = data.getString("limit_passenger");
                                        String remain_mileage = data.getString("remainMileage");
                                        totalMileage = data.getString("totalMileage");
                                        String charging = (data.getString("charging"));
                                        car_style = data.getString("car_style");
                                        // Stored in a shared static field for use outside this
                                        // screen.
                                        Global.ISCARRENTAL = data.getString("is_carrental");
                                        park_names.setText("地址:" + parkName);
                                        franchises.setText("¥"+franchise);
                                        coverages.setText("¥"+coverage);
                                        limit_num.setText(limit_passenger+"座");
                                        price_hours.setText(charging);
                                        price_days.setText(price_day+"/天");
                                        remainMileage.setText(remain_mileage + "km");
                                        tels.setText(tel);
                                        carPlate.setText(car_plate);
                                        t_third.setText(third);
                                        m_power.setText(power + "%");
                                        margin_money.setText(marginMoney);
                                        t_distance.setText(distance);
                                        name.setText(carName+car_style);
                                        // power must parse as an integer: 25 picks R.mipmap.red,
                                        // 50 picks R.mipmap.yellow, 80 picks R.mipmap.green; a
                                        // value like "45.5" throws, so the icon, progress bar and
                                        // image load are skipped while the texts above are already
                                        // set.
                                        if (Integer.parseInt(power) <= 30) {
                                            battery.setImageResource(R.mipmap.red);
                                            m_power.setTextColor(Color.parseColor("#f25d61"));
                                        } else if (Integer.parseInt(power) > 30
                                                && Integer.parseInt(power) <= 70) {
                                            battery.setImageResource(R.mipmap.yellow);
                                            m_power.setTextColor(Color.parseColor("#fc9537"));
                                        } else if (Integer.parseInt(power) > 70) {
                                            battery.setImageResource(R.mipmap.green);
                                            m_power.setTextColor(Color.parseColor("#60b388"));
                                        }
                                        imgBar.setProgress(Integer.parseInt(power));
                                        // Shows the che_ma placeholder until the image loads;
                                        // dontAnimate avoids a fade.
                                        Glide.with(ConfirmationActiviy.this).load(img_url)
                                                .placeholder(R.mipmap.che_ma).dontAnimate().into(img);
                                    }
                                } catch (Exception e) {
                                    // Any JSON or number error is only printed; the user sees the
                                    // partly filled screen with no message.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 点击事件，设置时租和日租的显示状态
     */
    @Override
    public void onClick(View v) {
        // Handles back, Next, navigation, the rental-mode buttons and the day-count field.
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.next:
                // Daily path: needs a day count before anything else, then works out the insurance
                // amounts and decides which dialogs to show.
                if (Global.carType.equals("1")) {//日租
                    is_coverage = switchButton.isChecked() ? "1" : "0";
                    is_franchise = switchButton2.isChecked() ? "1" : "0";
                    car_day = rental.getText().toString();
                    // An empty day count (the alert clears it on empty input) stops here with a
                    // toast.
                    if (!car_day.equals("")) {
                        //计算价格
                        if (is_coverage.equals("1")) {
                            // A switched-on option carries its server amount; a switched-off one
                            // carries "0". For example, coverage "30" with the switch on gives
                            // car_sun "30".
                            car_sun = coverage;
                        } else {
                            car_sun = "0";
                        }
                        if (is_franchise.equals("1")) {
                            isfranchise = franchise;
                        } else {
                            isfranchise = "0";
                        }
                        // A switch that is on counts as already accepted, so no explanation dialog
                        // is needed for it.
                        if (is_coverage.equals("1")) {
                            isSelect = true;
                        }
                        if (is_franchise.equals("1")) {
                            understood = true;
                        }
                        // Each switch that is off and not yet accepted gets its own explanation
                        // dialog, so both may open on one tap; the dialog buttons then carry the
                        // flow on.
                        if (is_coverage.equals("0") && !isSelect) {
                            showExitDialog();
                        }
                        if (is_franchise.equals("0") && !understood) {
                            showExitFranchiseDialog();
                        }
                        // When both switches are on, this call shows the summary and dialogDayCar
                        // clears both flags, so the check on the next line fails and the summary
                        // opens only once.
                        if (is_franchise.equals("1") && is_coverage.equals("1")) {//开关状态都同意
                            dialogDayCar();
                        }
                        if (isSelect && understood) {//点击了弹框同意按钮才会判断
                            dialogDayCar();
                        }
                    } else {
                        Global.showToast(ConfirmationActiviy.this, "请输入租车的天数");
                    }
                } else {//时租
                    // Hourly path: the same switch and flag rules as the daily path, but it ends
                    // in the pickup tip and needs no day count.
                    is_coverage = switchButton.isChecked() ? "1" : "0";
                    is_franchise = switchButton2.isChecked() ? "1" : "0";
                    if (is_coverage.equals("1")) {
                        isSelect = true;
                    }
                    if (is_franchise.equals("1")) {
                        understood = true;
                    }
                    if (is_coverage.equals("0") && !isSelect) {
                        showExitDialog();
                    }
                    if (is_franchise.equals("0") && !understood) {
                        showExitFranchiseDialog();
                    }
                    if (is_franchise.equals("1") && is_coverage.equals("1")) {//开关状态都同意
                        // The tip opens only when Check.isFastClick() returns true; otherwise a
                        // toast shows and the click ends. dialogTip clears the flags, so the
                        // second check below does not open the tip again.
                        if (Check.isFastClick()) {
                            dialogTip();
                        } else {
                            Global.showToast(ConfirmationActiviy.this, "您点击的频率太快啦~");
                            return;
                        }
                    }
                    if (isSelect && understood) {//点击了弹框同意按钮才会判断
                        if (Check.isFastClick()) {
                            dialogTip();
                        } else {
                            Global.showToast(ConfirmationActiviy.this, "您点击的频率太快啦~");
                            return;
                        }
                    }
                }
                break;
            case R.id.navigation://导航
                Global.showToast(ConfirmationActiviy.this, "正在启动导航系统");
                // Requires the latitude and longitude extras to be numeric strings; they are the
                // car's position from the calling screen, not the server values.
                LatLng mEndPoint = new LatLng(Double.valueOf(latitudes), Double.valueOf(longitudes));//构造一个终点的经纬度
                // lat and log stay 0 until the first location fix arrives; before it, the
                // navigation page uses the current position.
                LatLng mStartPoint = new LatLng(lat, log);//当前定位为起点
                Poi end = new Poi("", mEndPoint, "");
                Poi start = location == null ? null : new Poi("", mStartPoint, "");
                // Opens the built-in route page in driving mode with no waypoint; this activity
                // gets its navigation callbacks.
                AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER,
                        AmapPageType.NAVI);
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, this);
                break;
            case R.id.day_btn://日租车
                // Applies the hourly layout and reloads with flag "0" only for carType "0";
                // otherwise it only shows a toast.
                if (Global.carType.equals("0")) {
                    select_btn2.setVisibility(View.GONE);
                    day_btn2.setVisibility(View.VISIBLE);
                    select_btn.setVisibility(View.VISIBLE);
                    day_btn.setVisibility(View.GONE);
                    price_days.setVisibility(View.GONE);
                    price_hours.setVisibility(View.VISIBLE);
                    visbles_day.setVisibility(View.GONE);
                    loadData(deviceNum, "0");
                } else {
                    Global.showToast(ConfirmationActiviy.this, "当前车辆只支持日租");
                }
                break;
            case R.id.day_btn2://日租车
                // Mirror of the case above: only carType "1" applies the daily layout and reloads
                // with flag "1".
                if (Global.carType.equals("1")) {
                    select_btn2.setVisibility(View.VISIBLE);
                    day_btn2.setVisibility(View.GONE);
                    select_btn.setVisibility(View.GONE);
                    day_btn.setVisibility(View.VISIBLE);
                    price_days.setVisibility(View.VISIBLE);
                    price_hours.setVisibility(View.GONE);
                    visbles_day.setVisibility(View.VISIBLE);
                    day = rental.getText().toString();
                    loadData(deviceNum, "1");
                } else {
                    Global.showToast(ConfirmationActiviy.this, "当前车辆只支持时租");
                }
                break;
            case R.id.rental://租车时长
                // Opens the day-count alert; onItemClick copies its result into rental.
                bt_scroe(v);
                break;
            default:
                break;
        }
    }
    /**
     * 显示弹窗
     * @param view
     */
    public void bt_scroe(View view) {
        mAlertViewExt.show();
    }
    /**
     * 关闭键盘事件
     */
    private void closeKeyboard() {
        // Hides the keyboard and resets the margin raised by the focus listener; called on a
        // button tap and on dismissal.
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);// 强制隐藏键盘
        mAlertViewExt.setMarginBottom(0);

    }
    @Override
    public void onItemClick(Object o, int position) {
        closeKeyboard();
        // Reacts only to this alert and to the finish button; cancel just closes the keyboard.
        if (o == mAlertViewExt && position != AlertView.CANCELPOSITION) {
            String ss = etName.getText().toString();
            if (ss.isEmpty()) {
                Toast.makeText(this, "请输入租车的天数", Toast.LENGTH_SHORT).show();
                // Empty input clears any earlier count, so the daily Next check then asks for one.
                rental.setText("");
            } else {
                // Text is stored unchecked; createCarrentalCarOrder later parses it as an integer,
                // and a non-integer makes the daily price step fail inside its catch, so no
                // payment page opens.
                rental.setText(ss);//赋值租车天数
            }
        }
    }

    @Override
    public void onDismiss(Object o) {
        closeKeyboard();
    }
    /**
     * Clears both acceptance flags before showing the tip, so the next Next tap re-checks any
     * switch that is off.
     */
    private void dialogTip() {
        understood = false;
        isSelect = false;
        new MaterialStyledDialog.Builder(this)
                .setHeaderDrawable(R.drawable.picture_n)
                .withDialogAnimation(true)
                .setTitle("取车提示:")
                .setDescription("请在15分钟内取车，否则订单会自动取消。")
                .setPositiveText("确定取车")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Hourly orders send an empty day count.
                        createCarrentalCarOrder("");
                    }
                })
                .setNegativeText("暂不取车")
                .show();
    }

    //日租弹框
    private void dialogDayCar() {
        // Passes the plate, name, style, daily price, day count, deposit, chosen amounts and
        // third-party amount to the summary fragment in type "1" mode.
        dialogFragment = MyDialogFragment.newInstance("1", car_plate,
                carName,car_style, price_day, car_day, marginMoney, isfranchise, car_sun, third);
        dialogFragment.show(getSupportFragmentManager(), "日租信息弹窗");
        // The fragment reports its confirm button through callBack, which then places the order.
        dialogFragment.setCallBack(this);
        // Cleared after showing, so the Next check that runs right after this call cannot show the
        // summary a second time.
        understood = false;
        isSelect = false;
    }

    //车辆划痕险显示
    private void showExitDialog() {
        // Explains scratch cover; "buy" turns the switch on and continues, while "not needed"
        // continues without it. Either way the flow moves to the tip or the summary.
        new MaterialStyledDialog.Builder(this)
                .setHeaderDrawable(R.drawable.picture_n)
                .withDialogAnimation(true)
                .setTitle("划痕险说明:")
                .setDescription("车辆在购买划痕险后，车辆在租用期间出现刮花、碰撞的维修金额在1500元以内由保险公司赔。")
                .setPositiveText("立即购买")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Marks scratch cover as accepted, so later Next taps skip this dialog
                        // until a tip or summary clears the flag.
                        isSelect = true;
                        if (Global.carType.equals("0")) {
                            switchButton.setChecked(true);
                            is_coverage = "1";
                            // is_coverage was just set to "1" and is_franchise is "0" or "1", so
                            // one of these two branches runs and the tip opens whatever the
                            // franchise choice.
                            if (is_franchise.equals("1") && is_coverage.equals("1")) {
                                dialogTip();
                            } else if (is_franchise.equals("0") && is_coverage.equals("1")) {
                                dialogTip();
                            }
                        } else if (Global.carType.equals("1")) {
                            switchButton.setChecked(true);
                            car_sun = coverage;
                            is_coverage = "1";
                            if (is_franchise.equals("1") && is_coverage.equals("1")) {
                                dialogDayCar();
                            } else if (is_franchise.equals("0") && is_coverage.equals("1")) {
                                dialogDayCar();
                            }
                        }
                    }
                })
                .setNegativeText("我不需要")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Declining leaves isSelect false, so the next Next tap asks again;
                        // is_coverage is now "0", so the tip still opens in both franchise states.
                        if (Global.carType.equals("0")) {
                            is_coverage = "0";
                            if (is_franchise.equals("0") && is_coverage.equals("0")) {
                                dialogTip();
                            } else if (is_franchise.equals("1") && is_coverage.equals("0")) {
                                dialogTip();
                            }
                        } else if (Global.carType.equals("1")) {
                            // car_sun drops to "0" so the summary and total leave out scratch
                            // cover.
                            is_coverage = "0";
                            car_sun = "0";
                            if (is_franchise.equals("0") && is_coverage.equals("0")) {
                                dialogDayCar();
                            } else if (is_franchise.equals("1") && is_coverage.equals("0")) {
                                dialogDayCar();
                            } else if (is_franchise.equals("0") && is_coverage.equals("1")) {
                                dialogDayCar();
                            }
                        }
                    }
                })
                .show();
    }
    //不计免赔说明显示
    private void showExitFranchiseDialog() {
        // Explains franchise cover. Unlike the scratch dialog, its buttons only move the flow on
        // when scratch cover is also on; otherwise the scratch dialog's handler moves it on.
        new MaterialStyledDialog.Builder(this)
                .setHeaderDrawable(R.drawable.picture_n)
                .withDialogAnimation(true)
                .setTitle("不计免赔说明:")
                .setDescription("可选，指“经特别约定，发生意外事故后，按照对应投保的主险条款规定的免赔率计算的、应当由被保险人自行承担的免赔金额,最高去到100万保额的30%部分，保险公司会在责任限额内负责赔偿。")
                .setPositiveText("立即购买")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Marks franchise as accepted for later Next taps until a tip or summary
                        // clears it.
                        understood = true;
                        if (Global.carType.equals("0")) {
                            switchButton2.setChecked(true);
                            is_franchise = "1";
                            // With scratch cover off nothing opens here and the open scratch
                            // dialog decides.
                            if (is_franchise.equals("1") && is_coverage.equals("1")) {//开关状态都同意
                                dialogTip();
                            }
                        } else if (Global.carType.equals("1")) {
                            switchButton2.setChecked(true);
                            is_franchise = "1";
                            isfranchise = franchise;
                            if (is_franchise.equals("1") && is_coverage.equals("1")) {//开关状态都同意
                                dialogDayCar();
                            }
                        }
                    }
                })
                .setNegativeText("我不需要")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Declining leaves understood false; the flow moves on only when scratch
                        // cover is already "1".
                        if (Global.carType.equals("0")) {
                            is_franchise = "0";
                            if (is_franchise.equals("0") && is_coverage.equals("1")) {
                                dialogTip();
                            }
                        } else if (Global.carType.equals("1")) {
                            is_franchise = "0";
                            isfranchise = "0";
                            if (is_franchise.equals("0") && is_coverage.equals("1")) {
                                dialogDayCar();
                            }
                        }
                    }
                })
                .show();
    }
    //立即约车
    private void createCarrentalCarOrder(String carday) {
        // Reloads both flags from the switches so the request matches what is on screen, whatever
        // the dialogs set before.
        is_coverage = switchButton.isChecked() ? "1" : "0";
        is_franchise = switchButton2.isChecked() ? "1" : "0";
        // Sends the user, device, contact number, rental mode, mileage, both insurance flags and
        // the day count ("" on the hourly path).
        YueDongHttpPost.createCarrentalCarOrder(Global.ID, deviceNum,tel, Global.carType, totalMileage, is_coverage, is_franchise, carday, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // No navigation or dialogs once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Closes the loading dialog that callBack("1") showed; on the hourly
                            // path it is already closed.
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            // Read before the result check, because it holds the new order id on
                            // success and a status code on failure; a reply without "data" throws
                            // and nothing happens.
                            String data = answer.obj.getString("data");
                            if (answer.result == 1) {
                                // Hourly success opens the order details page; CLEAR_TOP reuses an
                                // instance already on the back stack.
                                if (Global.carType.equals("0")) {//跳转到订单详情页
                                    Intent intent = new Intent();
                                    intent.setClass(ConfirmationActiviy.this, CarRentalDetailsActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else if (Global.carType.equals("1")) {//调转到支付页面
                                    // Total = daily price × days + franchise + scratch + third
                                    // party; for example price_day "100", car_day "3", isfranchise
                                    // "20", car_sun "30" and third "50" give 300 + 20 + 30 + 50 =
                                    // 400.0, sent as "400.0". The deposit is not included.
                                    double carSun = Double.valueOf(price_day) * Integer.valueOf(car_day);
                                    double carPry = carSun + Double.valueOf(isfranchise) + Double.valueOf(car_sun) + Double.valueOf(third);
                                    String tool = String.valueOf(carPry);
                                    Intent intent = new Intent();
                                    intent.setClass(ConfirmationActiviy.this, PayLockActivity.class);
                                    // The payment page gets the order id plus every part of the
                                    // total and the total itself.
                                    intent.putExtra("flag", "1");
                                    intent.putExtra("orderId", data);
                                    intent.putExtra("franchise", isfranchise);
                                    intent.putExtra("price_day", price_day);
                                    intent.putExtra("car_day", car_day);
                                    intent.putExtra("car_sun", car_sun);
                                    intent.putExtra("third", third);
                                    intent.putExtra("extra", tool);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                // The server message is shown after the new page has started.
                                Toast.makeText(ConfirmationActiviy.this, answer.msg, Toast.LENGTH_SHORT).show();
                            } else {
                                // Code "3": keeps the order id, amount and time for the deposit
                                // charge, then asks the user through the fragment in type "6"
                                // mode.
                                if (data.equals("3")) {//弹出充值提示
                                    JSONObject extra = answer.obj.getJSONObject("extra");
                                    s_order_id = extra.getString("order_id");
                                    payMoney = extra.getString("pay_money");
                                    created = extra.getString("created");
                                    // The fragment's confirm calls callBack("6"), which needs
                                    // s_order_id and payMoney set above.
                                    dialogFragment = MyDialogFragment.newInstance("6", answer.msg);
                                    dialogFragment.show(getSupportFragmentManager(), "创建房间，需要支付比赛费用");
                                    dialogFragment.setCallBack(ConfirmationActiviy.this);
                                } else if (data.equals("4")) {
                                    Intent intent = new Intent();
                                    intent.setClass(ConfirmationActiviy.this, CarRentalDetailsActivity.class);
                                    startActivity(intent);
                                } else if (data.equals("5")) {
                                    Toast.makeText(ConfirmationActiviy.this, answer.msg, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    intent.setClass(ConfirmationActiviy.this, CarRentalDetailsActivity.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(ConfirmationActiviy.this, answer.msg, Toast.LENGTH_SHORT).show();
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
     * 弹窗回调
     */
    @Override
    public void callBack(String val) {
        // Only "1" and "6" are handled; any other value from the fragment is ignored.
        if (val.equals("1")) {
            // Shows the loading dialog again, because createCarrentalCarOrder dismisses it in its
            // callback.
            dialog.show();
            createCarrentalCarOrder(car_day);

        } else if (val.equals("6")) {//跳转到保证金充值页面
            Intent intent = new Intent();
            intent.setClass(ConfirmationActiviy.this, ChargeActivity.class);
            intent.putExtra("flag", "11");
            intent.putExtra("order_id", s_order_id);
            intent.putExtra("pay_money", payMoney);
            startActivity(intent);
        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Keeps only the first fix that is not (0, 0); later fixes are ignored, so the navigation
        // start point does not follow the user.
        if (location == null && (amapLocation.getLatitude() != 0 || amapLocation.getLongitude() != 0)) {
            location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            lat = location.latitude;
            log = location.longitude;
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The null guard stops repeated calls from registering a second set of updates.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            // 混合定位，最短间隔2000毫秒，距离间隔10米
            mAMapLocationManager.setGpsEnable(true);
            mAMapLocationManager.requestLocationData(
                    "lbs", 2000, 10, this);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Unregisters before destroying the proxy; the field is set to null in every case, so a
        // later activate builds a new one.
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    /**
     * Positions arrive through the AMapLocation overload above; these platform callbacks do
     * nothing.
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

    /**
     * The navigation page callbacks below are empty apart from voice text and stop-speaking.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {
        // Forwards each navigation voice prompt from the route page to the TTS controller.
        amapTTSController.onGetNavigationText(s);//播放语音
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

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
    public View getCustomNaviBottomView() {
        // Returning null for the three custom views keeps the navigation page's own layout.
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
    public void onStopSpeaking() {
        // Stops the current voice prompt when the navigation page asks.
        amapTTSController.stopSpeaking();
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
    public void onMapTypeChanged(int i) {

    }

    /**
     * Set in intView, so it must not be used before onCreate has run intView.
     */
    private AmapTTSController amapTTSController;

    @Override
    public void onDestroy() {
        // After the superclass teardown, releases the TTS controller and then stops location
        // updates so the proxy stops calling this activity.
        super.onDestroy();
        amapTTSController.destroy();
        deactivate();
    }
}
