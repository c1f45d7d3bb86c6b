/*
 * Lets the user pick how to pay for an order handed over by the previous screen, then starts that
 * payment. onCreate reads the order id, amount and flags from the launching Intent, starts
 * location updates and shows or hides payment rows. Tapping a row records the choice in payType
 * and swaps the check images. The pay button dispatches on payType: "wx" and "zfb" post the order,
 * with the stored coordinates and company, to the server and pass the reply to the WeChat SDK or
 * PayOptions, while "molecular" and "atom" hand off to ModifyPawActivity. The coordinates sent
 * come from the first location fix, or are empty strings if no fix has arrived yet.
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

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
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
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

/**
 * 选择支付方式
 */
public class SelectPayActivity extends BaseFragmentActivity implements
        View.OnClickListener, AMapLocationListener, LocationSource {
    MyDialogFragment dialogFragment = null;

    private LinearLayout wx_pay, zfb_pay, quick_pay, balance_pay;

    private LinearLayout gold_coin_pay, silver_pay, regional_agent;

    private SuperButton log_out;

    private TextView address_name, line_style3, line_style2, line_style1,
            m_money;

    /**
     * Holds the first usable location fix; once it is set, onLocationChanged ignores every later
     * fix.
     */
    private LatLng location;

    // 上个页面传入的标志
    private String flag = "";

    private LocationManagerProxy mAMapLocationManager;

    // 支付方式：wx为微信，zfb为支付宝，yl为快捷支付，
    // 分子为molecular,原子为atom
    private String payType = "";

    /**
     * Latitude as a string, empty until the first fix; it is sent with each wx or zfb pay request.
     */
    private String lat = "";

    /**
     * Longitude as a string, despite the name; empty until the first fix and passed to the pay
     * request before lat.
     */
    private String log = "";

    private String Dcity = "";

    /**
     * Stays null unless the launching Intent carries an "orderId" extra.
     */
    private String orderId;

    /**
     * company stays empty until the screen opened by regional_agent returns a name through
     * onActivityResult.
     */
    private String money, company = "";

    private GetAddressUtil getAddressUtil;
    private CustomProgressDialog dialog;

    private String carcharge_time;

    //做一个字段判断是分子还是原子控制显示需求
    private String molecular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pay);
        // 开启自己定位
        activate(null);
        // 接受上个页面参数
        if (getIntent().getStringExtra("orderId") != null) {
            // Extras are read only when "orderId" is present; otherwise flag keeps its empty
            // default and money and orderId stay null.
            flag = getIntent().getStringExtra("flag");
            money = getIntent().getStringExtra("pay_money");
            orderId = getIntent().getStringExtra("orderId");
            molecular = getIntent().getStringExtra("molecular"); //分子对应值molecular
        }
        // Must come after the extras are read, because intView branches on flag, and before the
        // visibility changes below, because it assigns the view fields they use.
        intView();
        // With no "molecular" extra the visibility set by intView stands; "molecular" hides the
        // three external payment rows and their separators, and any other value shows them all,
        // including quick_pay even if intView hid it for "carBuying".
        if (molecular != null) {
            if (molecular.equals("molecular")) {
                wx_pay.setVisibility(View.GONE);
                zfb_pay.setVisibility(View.GONE);
                quick_pay.setVisibility(View.GONE);
                line_style3.setVisibility(View.GONE);
                line_style2.setVisibility(View.GONE);
                line_style1.setVisibility(View.GONE);
            } else {
                wx_pay.setVisibility(View.VISIBLE);
                zfb_pay.setVisibility(View.VISIBLE);
                quick_pay.setVisibility(View.VISIBLE);
                line_style3.setVisibility(View.VISIBLE);
                line_style2.setVisibility(View.VISIBLE);
                line_style1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds every view field, registers this activity as the click listener, shows the amount and
     * applies the flag-based defaults.
     */
    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("选择支付方式");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        wx_pay = (LinearLayout) findViewById(R.id.wx_pay);
        wx_pay.setOnClickListener(this);
        zfb_pay = (LinearLayout) findViewById(R.id.zfb_pay);
        zfb_pay.setOnClickListener(this);
        quick_pay = (LinearLayout) findViewById(R.id.quick_pay);
        quick_pay.setOnClickListener(this);
        balance_pay = (LinearLayout) findViewById(R.id.balance_pay);
        balance_pay.setOnClickListener(this);
        gold_coin_pay = (LinearLayout) findViewById(R.id.gold_coin_pay);
        gold_coin_pay.setOnClickListener(this);
        silver_pay = (LinearLayout) findViewById(R.id.silver_pay);
        silver_pay.setOnClickListener(this);
        // 支付
        log_out = (SuperButton) findViewById(R.id.log_out);
        log_out.setOnClickListener(this);
        regional_agent = (LinearLayout) findViewById(R.id.regional_agent);
        regional_agent.setOnClickListener(this);
        address_name = (TextView) findViewById(R.id.address_name);
        // 分割线
        line_style3 = (TextView) findViewById(R.id.line_style3);
        line_style2 = (TextView) findViewById(R.id.line_style2);
        line_style1 = (TextView) findViewById(R.id.line_style1);
        m_money = (TextView) findViewById(R.id.money);
        // Tests the extra directly, so the amount label keeps its layout text when no "pay_money"
        // was passed.
        if (getIntent().getStringExtra("pay_money") != null) {
            m_money.setText("¥" + money);
        }
        // "carBuying" hides the silver and quick rows and clears payType, so the user must choose;
        // any other flag preselects "molecular", so pressing pay without choosing goes to cashPay.
        if (flag.equals("carBuying")) {
            silver_pay.setVisibility(View.GONE);
            quick_pay.setVisibility(View.GONE);
            payType = "";
        } else {
            silver_pay.setVisibility(View.VISIBLE);
            quick_pay.setVisibility(View.VISIBLE);
            payType = "molecular";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.wx_pay:
                // Each choice row follows the same pattern: set payType, then mark its own image
                // with choice_g and the other five with choice_b, so exactly one row looks
                // selected.
                payType = "wx";
                ((ImageView) findViewById(R.id.wx_pay_img))
                        .setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.zfb_pay_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.quick_pay_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.balance_pay_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.gold_coin_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.silver_pay_img))
                        .setImageResource(R.drawable.choice_b);
                break;
            case R.id.zfb_pay:
                payType = "zfb";
                ((ImageView) findViewById(R.id.wx_pay_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.zfb_pay_img))
                        .setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.quick_pay_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.balance_pay_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.gold_coin_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.silver_pay_img))
                        .setImageResource(R.drawable.choice_b);
                break;
            case R.id.quick_pay:
                payType = "yl";
                ((ImageView) findViewById(R.id.wx_pay_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.zfb_pay_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.quick_pay_img))
                        .setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.balance_pay_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.gold_coin_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.silver_pay_img))
                        .setImageResource(R.drawable.choice_b);
                break;
            case R.id.silver_pay:
                payType = "molecular";
                ((ImageView) findViewById(R.id.wx_pay_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.zfb_pay_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.quick_pay_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.balance_pay_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.gold_coin_img))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.silver_pay_img))
                        .setImageResource(R.drawable.choice_g);
                break;
            // log_out is the pay button; it validates the choice and the password state before
            // dispatching.
            case R.id.log_out:
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty payType means nothing was chosen, for example after the
                        // "carBuying" default.
                        if (payType.equals("")) {
                            MainApplication.toast("请选择支付的方式");
                        } else {
                            // Check.isFastClick returning true lets the click through; false shows
                            // the too-fast toast instead.
                            if (Check.isFastClick()) {
                                // "1" dispatches by payType, "0" asks the user to set a password
                                // first, and any other value of Global.HASPASSWORD does nothing.
                                if (Global.HASPASSWORD.equals("1")) {
                                    if (payType.equals("wx")) {
                                        wxPay();
                                    }
                                    if (payType.equals("zfb")) {
                                        zfbPay();
                                    }
                                    if (payType.equals("yl")) {

                                    }
                                    // Both "molecular" and "atom" use the in-app flow in cashPay
                                    // rather than a server pay request.
                                    if (payType.equals("molecular")) {
                                        cashPay();
                                    }
                                    if (payType.equals("atom")) {
                                        cashPay();
                                    }
                                } else if (Global.HASPASSWORD.equals("0")) {
                                    showExitFranchiseDialog();
                                }

                            } else {
                                Global.showToast(SelectPayActivity.this,
                                        "您点击的频率太快啦~");
                            }
                        }
                    }
                });
                break;
            // Opens UserAgentActivity for a result with request code 1; the chosen company comes
            // back through onActivityResult.
            case R.id.regional_agent:
                Intent intent = new Intent();
                intent.setClass(this, UserAgentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; only a resultCode equal to Global.COMPANYNAME is handled,
        // and the name shown there is also kept in company for later pay requests.
        if (resultCode == Global.COMPANYNAME) {
            String result = data.getStringExtra("company_name");
            ((TextView) findViewById(R.id.address_name)).setText(result);
            company = result;
        }
    }

    /**
     * Offers to open ModifyPawActivity so a password can be set, passing this order's id, the flag
     * under the key "flags", the amount and a fixed returnPage value; the negative button only
     * closes the dialog.
     */
    private void showExitFranchiseDialog() {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("您的账户余额首次使用需要设置安全密码,是否启用?")
                .setPositiveButton("马上启用",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent intent = new Intent();
                                intent.setClass(SelectPayActivity.this,
                                        ModifyPawActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("returnPage", "521");
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("flags", flag);
                                intent.putExtra("money", money);
                                startActivity(intent);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).show();
    }

    /**
     * These Android LocationListener callbacks are left empty; AMap fixes arrive through
     * onLocationChanged(AMapLocation) instead.
     */
    @Override
    public void onLocationChanged(Location arg0) {

    }

    @Override
    public void onProviderDisabled(String arg0) {

    }

    @Override
    public void onProviderEnabled(String arg0) {

    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

    }

    /**
     * Sends the order id, payType and amount to ModifyPawActivity; flag "0" becomes "2", "5", "7"
     * and "11" pass through unchanged, any other flag sends no "flag" extra, and a null flag opens
     * nothing.
     */
    private void cashPay() {
        if (flag != null) {
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.putExtra("payType", payType);
            intent.putExtra("money", money);
            intent.setClass(this, ModifyPawActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (flag.equals("0")) {
                intent.putExtra("flag", "2");
            } else if (flag.equals("5")) {
                intent.putExtra("flag", "5");
            } else if (flag.equals("7")) {
                intent.putExtra("flag", "7");
            } else if (flag.equals("11")) {
                intent.putExtra("flag", "11");
            }
            startActivity(intent);
        }
    }

    /**
     * Stores the order id and flag in Global.payInfo before the request, then posts a "zfb" pay
     * request for the current order.
     */
    private void zfbPay() {
        Global.payInfo = new PayInfo(orderId, flag);
        YueDongHttpPost.pay(Global.ID, orderId, "zfb", log, lat, company, "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // Skips starting the payment if the screen has been closed while the request was
                // in flight.
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw server reply is handed to PayOptions.payV2 without checking it
                        // here.
                        new PayOptions(SelectPayActivity.this).payV2(SelectPayActivity.this, json);
                    }
                });
            }
        });
    }

    /**
     * Stores the order id and flag in Global.payInfo, posts a "wx" pay request, and turns a
     * successful reply into a WeChat PayReq.
     */
    private void wxPay() {
        Global.payInfo = new PayInfo(orderId, flag);
        YueDongHttpPost.pay(Global.ID, orderId, "wx", log, lat, company, "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // A result of 1 means the data object holds the signed order fields;
                            // any other result shows the server's message.
                            if (answer.result == 1) {
                                JSONObject obj = answer.getDataObject();
                                PayReq req = new PayReq();
                                req.appId = obj.getString("appid");
                                req.partnerId = obj.getString("partnerid");
                                req.prepayId = obj.getString("prepayid");
                                req.sign = obj.getString("sign");
                                req.nonceStr = obj.getString("noncestr");
                                req.timeStamp = obj.getString("timestamp");
                                // The WeChat SDK's app-pay requests use this fixed package value
                                // rather than one from the reply.
                                req.packageValue = "Sign=WXPay";
                                Global.api.sendReq(req);
                            } else {
                                Global.showToast(SelectPayActivity.this, answer.msg);
                            }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // 获取当前定位的经纬度
        if (location == null && (loc.getLatitude() != 0 || loc.getLongitude() != 0)) {
            location = new LatLng(loc.getLatitude(), loc.getLongitude());
            lat = String.valueOf(location.latitude);
            log = String.valueOf(location.longitude);
            // getAddress receives longitude first and latitude second, parsed back from the
            // strings just stored.
            getAddressUtil = new GetAddressUtil(this);
            // 根据经纬度获取当前地址信息
            getAddressUtil.getAddress(Double.valueOf(log),
                    Double.valueOf(lat));
        } else {
            return;
        }

    }

    @Override
    public void activate(OnLocationChangedListener arg0) {
        // The null check makes repeat calls harmless; the listener argument is ignored and updates
        // go to this activity.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            mAMapLocationManager.setGpsEnable(true);
            // Requests "lbs" updates at most every 2000 ms or 10 m of movement, with GPS enabled.
            mAMapLocationManager.requestLocationData(
                    "lbs", 2000, 10, this);
        }
    }

    @Override
    public void deactivate() {
        // Stops updates and destroys the manager; clearing the field lets a later activate create
        // a new one.
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the activity is torn down, so no fix arrives for a
        // destroyed screen.
        deactivate();
        super.onDestroy();
    }
}
