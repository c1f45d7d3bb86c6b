/*
 * Settles a car-rental order: it shows the charge, lets the user pick one of four payment methods,
 * and starts the chosen payment. The "flag" extra picks the mode. "1" or "16" fill the screen from
 * intent extras (daily rent), while "2" and "3" fetch hourly-rent figures from the server through
 * carrentalCarCheck or loadData. onCreate starts location updates first, and onLocationChanged
 * fills lat and log, which wxPay and zfbPay send along with the region held in company. The "atom"
 * and "molecular" choices go through cashPay to ModifyPawActivity, and when Global.HASPASSWORD is
 * "0" showExitFranchiseDialog replaces payment.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.Model.PayInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.alipay.util.PayOptions;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.GetAddressUtil;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

/**
 * Implements LocationSource so that activate and deactivate own the AMap location manager, and
 * AMapLocationListener so that fixes arrive in onLocationChanged.
 */
public class PayLockActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, LocationSource {
    private TextView cost_state_txt;
    private TextView pay_money;
    private ImageView wx_pay_img, zfb_pay_img, balance_img;
    private LinearLayout wx_pay_btn, zfb_pay_btn, balance_pay, fenzi_pay, shizu, fuk;
    private SuperButton next;
    private LinearLayout regional_agent;
    private TextView time_txt, time, money, three, scratch, franchise, km, km_num, address;
    /**
     * Daily-rent values read from the intent only when flag is "1" or "16". Otherwise they stay
     * null. They are shown with a "¥" prefix and are forwarded again by showExitFranchiseDialog.
     */
    private String Intent_price_day, Intent_car_day, Intent_car_sun, extra, Intent_third, Intent_franchise;
    /**
     * Empty means no method is chosen yet; the next button will not pay until onClick sets "wx",
     * "zfb", "atom" or "molecular".
     */
    private String payType = "";
    /**
     * Set only by loadData, from the server's "money" field.
     */
    private String m_money;
    private String m_order_id;
    /**
     * Read once in onCreate; every mode branch in this class compares it with equals.
     */
    private String flag;
    /**
     * Starts as the "orderId" extra, but loadData and carrentalCarCheck overwrite it with the
     * server's order_id, so payments after a load use the server's value.
     */
    private String order_id;

    /**
     * Shown only for flags "2" and "3", and dismissed in the matching server callback.
     */
    private CustomProgressDialog dialog;

    // 时租部分
    private String timeTxt;
    /**
     * c_money and c_time are set only by carrentalCarCheck and forwarded by cashPay as "money" and
     * "carTime".
     */
    private String c_money;
    private String c_time;

    // 经纬度
    private String lat = "";
    /**
     * Coordinates kept as strings, empty until a first fix arrives; the pay requests send log
     * before lat.
     */
    private String log = "";
    private String Dcity = "";
    private String coverages, franchises, thirds, day_price, day_money, margin_money;
    /**
     * Region name returned by UserAgentActivity. It is empty until one is chosen and is sent
     * unchanged in the wx and zfb pay requests.
     */
    private String company = "";//区域代理

    /**
     * Holds the first usable fix only; once it is non-null, onLocationChanged ignores later fixes.
     */
    private LatLng location;
    /**
     * Non-null while updates are running: activate creates it and deactivate destroys it and
     * clears it.
     */
    private LocationManagerProxy mAMapLocationManager;
    private GetAddressUtil getAddressUtil;
    private String dayFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_lock_door);
        // Location updates start before anything else so that a fix can come in while the user
        // chooses a payment method; activate does not use the null listener.
        activate(null);
        flag = getIntent().getStringExtra("flag");
        order_id = getIntent().getStringExtra("orderId");
        dialog = new CustomProgressDialog(this, "正在获取数据...", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        // Daily modes carry all their figures in the intent. For example, flag "16" reads "extra",
        // "franchise", "car_sun", "third", "car_day" and "price_day", and makes no server call.
        if (flag.equals("1") || flag.equals("16")) {
            extra = getIntent().getStringExtra("extra");

            Intent_franchise = getIntent().getStringExtra("franchise");
            Intent_car_sun = getIntent().getStringExtra("car_sun");
            Intent_third = getIntent().getStringExtra("third");
            Intent_car_day = getIntent().getStringExtra("car_day");
            Intent_price_day = getIntent().getStringExtra("price_day");
        }
        // Flag "2" asks the server for the user's current hourly order by user id, while flag "3"
        // loads the order named by orderId; both show the spinner until their callback runs.
        if (flag.equals("2")) {
            dialog.show();
            carrentalCarCheck();
        }
        if (flag.equals("3")) {
            dialog.show();
            loadData();
        }
        // The loaders' callbacks post their work to the UI thread and write into the views
        // assigned here.
        intView();
    }

    private void intView() {
        cost_state_txt = findViewById(R.id.cost_state_txt);
        pay_money = findViewById(R.id.pay_money);
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next = findViewById(R.id.next);
        next.setOnClickListener(this);
        regional_agent = findViewById(R.id.regional_agent);
        regional_agent.setOnClickListener(this);
        time_txt = findViewById(R.id.time_txt);
        time = findViewById(R.id.time);
        money = findViewById(R.id.money);
        three = findViewById(R.id.three);
        scratch = findViewById(R.id.scratch);
        franchise = findViewById(R.id.franchise);

        wx_pay_img = findViewById(R.id.wx_pay_img);
        zfb_pay_img = findViewById(R.id.zfb_pay_img);
        balance_img = findViewById(R.id.balance_img);
        wx_pay_btn = findViewById(R.id.wx_pay_btn);
        wx_pay_btn.setOnClickListener(this);
        zfb_pay_btn = findViewById(R.id.zfb_pay_btn);
        zfb_pay_btn.setOnClickListener(this);
        balance_pay = findViewById(R.id.balance_pay);
        balance_pay.setOnClickListener(this);
        address = findViewById(R.id.address);
        km = findViewById(R.id.km);
        km_num = findViewById(R.id.km_num);
        fenzi_pay = findViewById(R.id.fenzi_pay);
        fenzi_pay.setOnClickListener(this);
        shizu = findViewById(R.id.shizu);
        fuk = findViewById(R.id.fuk);
        // The daily mode fills every figure at once from the intent. The hourly modes only set the
        // title here and leave the figures to the server callbacks.
        if (flag.equals("1") || flag.equals("16")) {
            // 日租
            ((TextView) findViewById(R.id.nav_title)).setText("日租结算");
            cost_state_txt.setText("日租费");
            time_txt.setText("¥" + Intent_price_day);
            money.setText("¥" + extra);
            pay_money.setText("¥" + extra);
            three.setText("¥" + Intent_third);
            scratch.setText("¥" + Intent_car_sun);
            franchise.setText("¥" + Intent_franchise);
            time.setText(Intent_car_day + "/天");

        } else if (flag.equals("2") || flag.equals("3")) {
            ((TextView) findViewById(R.id.nav_title)).setText("时租结算");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each of the four payment rows acts as one radio group: the chosen image turns to
            // choice_g, the other three to choice_b, and payType records the choice.
            case R.id.wx_pay_btn:
                ((ImageView) findViewById(R.id.wx_pay_img)).setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.zfb_pay_img)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.balance_img)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.fenzi_img)).setImageResource(R.drawable.choice_b);

                payType = "wx";
                break;
            case R.id.zfb_pay_btn:
                ((ImageView) findViewById(R.id.wx_pay_img)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.zfb_pay_img)).setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.balance_img)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.fenzi_img)).setImageResource(R.drawable.choice_b);

                payType = "zfb";
                break;
            case R.id.balance_pay:
                ((ImageView) findViewById(R.id.wx_pay_img)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.zfb_pay_img)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.balance_img)).setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.fenzi_img)).setImageResource(R.drawable.choice_b);

                payType = "atom";
                break;
            case R.id.fenzi_pay:
                ((ImageView) findViewById(R.id.wx_pay_img)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.zfb_pay_img)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.balance_img)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.fenzi_img)).setImageResource(R.drawable.choice_g);

                payType = "molecular";
                break;
            // Opens the region picker with request code 1; the picked name comes back through
            // onActivityResult.
            case R.id.regional_agent:
                Intent intent = new Intent();
                intent.setClass(this, UserAgentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                break;
            case R.id.nav_left_region:
                finish();
                break;

            case R.id.next:
                // The click goes through only when Check.isFastClick returns true; otherwise the
                // toast asks the user to slow down.
                if (Check.isFastClick()) {
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (payType.equals("")) {
                                MainApplication.toast("请选择支付的方式");
                            } else {
                                // Even WeChat and Alipay payments are held back by the password
                                // state. With "1" the chosen method runs, with "0" the dialog to
                                // set a password opens, and with any other value the click does
                                // nothing.
                                if (Global.HASPASSWORD.equals("1")) {
                                    if (payType.equals("wx")) {
                                        wxPay();
                                    }
                                    if (payType.equals("zfb")) {
                                        zfbPay();
                                    }
                                    // Both balance-type choices go to cashPay, which forwards
                                    // payType so the next screen can tell them apart.
                                    if (payType.equals("molecular")) {
                                        cashPay();
                                    }
                                    if (payType.equals("atom")) {
                                        cashPay();
                                    }
                                } else if (Global.HASPASSWORD.equals("0")) {
                                    showExitFranchiseDialog();
                                }
                            }
                        }
                    });
                } else {
                    Global.showToast(this, "您点击的频率太快啦~");
                }

                break;
            default:
                break;
        }
    }

    // 接收活动结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is matched on Global.COMPANYNAME rather than RESULT_OK, and requestCode is
        // not checked. The stored company is sent in every later wx or zfb pay request.
        if (resultCode == Global.COMPANYNAME) {
            String company_name = data.getStringExtra("company_name");
            TextView view = findViewById(R.id.address_name);
            view.setText(company_name);
            company = company_name;
        }
    }

    // 获取详细地址的
    private void getLatlon(String address) {

        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            // 地址转经纬度
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                if (rCode == 1000) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {

                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        double lat = address.getLatLonPoint().getLatitude();
                        double lon = address.getLatLonPoint().getLongitude();
                        PayLockActivity.this.lat = String.valueOf(lat);
                        PayLockActivity.this.log = String.valueOf(lon);
                    } else {
                        Global.showToast(Global.ac, "地址名称不正确");
                    }
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int arg1) {

            }
        });

        GeocodeQuery query = new GeocodeQuery(address.trim(), "29"); // 第一个参数表示地址名称，第二个参数表示查询城市
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    // 弹出去启用安全密码的
    private void showExitFranchiseDialog() {
        // "马上启用" opens ModifyPawActivity with returnPage "520", the current flag under the key
        // "flags" and orderId. For daily modes it also re-sends the six daily values under
        // "Intent_"-prefixed keys. "取消" only closes the dialog.
        new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("您的账户余额首次使用需要设置安全密码,是否启用?")
                .setPositiveButton("马上启用", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(PayLockActivity.this, ModifyPawActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        intent.putExtra("returnPage", "520");
                        intent.putExtra("flags", flag);
                        intent.putExtra("orderId", order_id);
                        if (flag.equals("1") || flag.equals("16")) {
                            intent.putExtra("extra", extra);
                            intent.putExtra("Intent_franchise", Intent_franchise);
                            intent.putExtra("Intent_car_sun", Intent_car_sun);
                            intent.putExtra("Intent_third", Intent_third);
                            intent.putExtra("Intent_car_day", Intent_car_day);
                            intent.putExtra("Intent_price_day", Intent_price_day);
                        }
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    // 去输入支付密码
    private void cashPay() {
        // The password screen receives its own mode code: flag "1" becomes "4", "2" becomes "3",
        // "3" becomes "15" and "16" stays "16"; any other flag sends no "flag" extra.
        Intent intent = new Intent();
        intent.setClass(this, ModifyPawActivity.class);
        intent.putExtra("payType", payType);
        intent.putExtra("orderId", order_id);
        intent.putExtra("money", c_money);
        intent.putExtra("dayFlag", dayFlag);
        intent.putExtra("carTime", c_time);
        if (flag.equals("1")) {
            intent.putExtra("flag", "4");
        } else if (flag.equals("2")) {
            intent.putExtra("flag", "3");
        }
        else if(flag.equals("16")) {
            intent.putExtra("flag", "16");
        }
        else if(flag.equals("3")){
            intent.putExtra("flag", "15");
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void zfbPay() {
        // The order id and mode go into the shared Global.payInfo before the request is sent.
        Global.payInfo = new PayInfo(order_id, flag);
        // If no fix or geocode has arrived yet, log and lat go out as empty strings.
        YueDongHttpPost.pay(Global.ID, order_id, "zfb", log, lat, company, "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String str) {
                // A response that arrives while the screen is closing is dropped.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayOptions payOptions = new PayOptions(PayLockActivity.this);
                        // The raw server reply is handed to PayOptions.payV2 unparsed; unlike
                        // wxPay, no result code is checked here.
                        payOptions.payV2(PayLockActivity.this, str);

                    }
                });
            }
        });
    }

    private void wxPay() {
        Global.payInfo = new PayInfo(order_id, flag);
        // Same request as zfbPay but with method "wx"; the reply must carry the WeChat prepay
        // fields.
        YueDongHttpPost.pay(Global.ID, order_id, "wx", log, lat, company, "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String str) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer sa = new ServerAnswer(str);
                            // On result 1 the data object's fields are copied into a PayReq, with
                            // packageValue fixed rather than taken from the server, and Global.api
                            // sends it; any other result shows the server's message.
                            if (sa.result == 1) {
                                JSONObject json = sa.getDataObject();
                                PayReq req = new PayReq();
                                req.appId = json.getString("appid");
                                req.partnerId = json.getString("partnerid");
                                req.prepayId = json.getString("prepayid");
                                req.sign = json.getString("sign");
                                req.nonceStr = json.getString("noncestr");
                                req.timeStamp = json.getString("timestamp");
                                req.packageValue = "Sign=WXPay";
                                Global.api.sendReq(req);
                            } else {
                                Global.showToast(PayLockActivity.this, sa.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    //获取时租结算价格
    public void loadData() {
        // Loads the settlement for the order given in the intent; the fields it fills are shown,
        // but only m_money is kept.
        YueDongHttpPost.carUserCarrentalOrder(order_id, "1", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String str) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The spinner closes before parsing, so it also closes when parsing
                            // fails.
                            dialog.dismiss();
                            ServerAnswer sa = new ServerAnswer(str);
                            if (sa.result == 1) {
                                JSONObject json = sa.getDataObject();
                                m_money = json.getString("money");
                                String three = json.getString("third");
                                String franchise = json.getString("franchise");//免赔
                                String hour_price = json.getString("hour_price");
                                String date_sum = json.getString("date_sum");
                                String coverage = json.getString("coverage");
                                // The server's order_id replaces the intent's value and is used by
                                // every later payment.
                                order_id = json.getString("order_id");

                                time_txt.setText(hour_price);
                                time.setText(date_sum);
                                // Amounts get a "元" suffix, while the insurance figures below get
                                // a "¥" prefix.
                                money.setText(m_money + "元");
                                pay_money.setText(m_money + "元");
                                PayLockActivity.this.three.setText("¥" + three);
                                scratch.setText("¥" + coverage);
                                PayLockActivity.this.franchise.setText("¥" + franchise);
                            } else {
                                Global.showToast(PayLockActivity.this, sa.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    // 获取时租订单的结算金额的
    public void carrentalCarCheck() {

        // Looks the order up by the user id Global.ID, not by order_id, then keeps its money, time
        // and order_id for cashPay.
        YueDongHttpPost.carrentalCarCheck(Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String str) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer sa = new ServerAnswer(str);
                            // A result other than 1 shows nothing; the spinner is already gone.
                            if (sa.result == 1) {
                                JSONObject json = sa.getDataObject();
                                // These values are discarded, but a missing key still throws and
                                // skips the rest of the update.
                                json.getString("id");
                                json.getString("stationName");
                                json.getString("classify");
                                timeTxt = json.getString("time_txt");
                                c_money = json.getString("money");
                                c_time = json.getString("time");
                                order_id = json.getString("order_id");

                                String coverage = json.getString("coverage");
                                String franchise = json.getString("franchise");
                                String three = json.getString("third");//三者险
                                // Views are filled only for flag "2", while c_money, c_time and
                                // order_id are stored in every case.
                                if (flag.equals("2")) {
                                    time_txt.setText(timeTxt);
                                    time.setText(c_time);
                                    money.setText(c_money + "元");
                                    pay_money.setText(c_money + "元");
                                    PayLockActivity.this.three.setText("¥" + three);
                                    scratch.setText("¥" + coverage);
                                    PayLockActivity.this.franchise.setText("¥" + franchise);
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

    //高德定位 回调变量
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only the first fix with a non-zero coordinate is kept. A fix of (0, 0) is skipped, and
        // after a fix such as (21.66, 110.92) the location is set, so no later fix changes lat or
        // log.
        if (this.location == null && (location.getLatitude() != 0 || location.getLongitude() != 0)) {
            this.location = new LatLng(location.getLatitude(), location.getLongitude());
            this.lat = String.valueOf(this.location.latitude);
            this.log = String.valueOf(this.location.longitude);
        }
    }

    /**
     * These four LocationListener callbacks are required by the interface and do nothing here.
     */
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
    public void onLocationChanged(Location location) {

    }

    // 手动弹出对话框 选择区域代理
    private void getCity() {
        new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("GPS信号不稳定(检查手机定位系统是否已经打开)导致无法获取地区信息")
                .setPositiveButton("确定(默认茂南区)", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        company = "茂南区";

                        TextView view = findViewById(R.id.address_name);
                        view.setText(company);
                    }
                })
                .setNegativeButton("自定义选择地区", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(PayLockActivity.this, UserAgentActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 1);
                    }
                })
                .show();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The null check stops repeated calls from starting a second manager or a second set of
        // updates.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            /*
             * 设置true表示混合定位中包含gps定位；
             * 第一个参数是定位provider，第二个参数是最短时间间隔(毫秒)，第三个参数距离间隔单位是米，第四个参数是定位监听者
             */
            mAMapLocationManager.setGpsEnable(true);
            // Updates keep arriving in onLocationChanged until deactivate removes them.
            mAMapLocationManager.requestLocationData("lbs", 2000, 10, this);
        }
    }

    @Override
    public void deactivate() {
        // The listener is removed before destroy; clearing the field afterwards lets a later
        // activate start over.
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    @Override
    protected void onDestroy() {
        // Updates are stopped before the activity is torn down, so no fix arrives after
        // destruction.
        deactivate();
        super.onDestroy();
    }

}
