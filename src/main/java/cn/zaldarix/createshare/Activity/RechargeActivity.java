/*
 * Runs a top-up screen that takes an amount, a payment type and optionally a region, creates an
 * order on the server, and then starts payment with the order data the server returns. When the
 * "flag" extra is "ActCpkgActivity" the screen switches to a fixed-amount package mode: the amount
 * comes from the intent and the amount and region inputs are hidden. The entered text feeds
 * money_ra, which is then sent to rechargeCurrencyByUser. A successful answer passes its "data"
 * string to wxPay or zfbPay, depending on the type field. A location listener started in onCreate
 * fills lat and log, and the region picked in UserAgentActivity fills company; both are sent with
 * the pay request.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.PayInfo;
import cn.zaldarix.createshare.Model.SelectPayInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.alipay.util.PayOptions;
import cn.zaldarix.createshare.customDialog.AlertDialogs;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.GetAddressUtil;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarUtil;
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
 * Acts as its own click listener, as the MyDialogFragment callback, and as both the location
 * listener and the location source, so activate and deactivate control the location updates it
 * receives.
 */
public class RechargeActivity extends BaseActivity2 implements View.OnClickListener, MyDialogFragment.CallBack, AMapLocationListener, LocationSource {
    private SuperButton next;
    /**
     * money_ra holds the raw amount text that is sent when an order is created; company starts
     * empty and is sent unchanged unless onActivityResult or getCity sets it.
     */
    private String money_ra, company = "";

    private MyDialogFragment dialogFragment = null;


    private TextView address_name;
    private LinearLayout regional_agent;
    private LinearLayout ll_box_select_first;
    private LinearLayout ll_box_select_second;
    private TextView tv_tip_money;
    private TextView tv_line;
    /**
     * First usable location fix; once it is non-null, onLocationChanged ignores later fixes.
     */
    private LatLng location;
    private GetAddressUtil getAddressUtil;
    /**
     * Shared by the order flows and by onLocationChanged: each order path creates it before
     * calling rechargeCurrencyByUser, and that call's callback dismisses it.
     */
    private CustomProgressDialog dialog;

    /**
     * Each preset amount has three views: a clickable row (select_rN), a highlighted look
     * (selectN) and a plain look (select_btnN). For a highlighted row, selectN is VISIBLE and
     * select_btnN is GONE.
     */
    private RelativeLayout select_r1;
    private RelativeLayout select_r2;
    private RelativeLayout select_r3;
    private RelativeLayout select_r4;
    private RelativeLayout select_r5;
    private RelativeLayout select_r6;
    private LinearLayout select_btn1;
    private LinearLayout select_btn2;
    private LinearLayout select_btn3;
    private LinearLayout select_btn4;
    private LinearLayout select_btn5;
    private LinearLayout select_btn6;
    private LinearLayout select1;
    private LinearLayout select2;
    private LinearLayout select3;
    private LinearLayout select4;
    private LinearLayout select5;
    private LinearLayout select6;
    private LinearLayout wx_pay;
    private LinearLayout zfb_pay;
    private LinearLayout quick_pay;
    private EditText edit_money;
    /**
     * Preset amount in normal mode, or the intent amount in package mode; the watcher resets it to
     * "" on every non-blank edit, so the order amount is taken from money_ra.
     */
    private String money = "";
    /**
     * "wx", "zfb" or "kj" after a payment row is tapped; it starts empty, so the next button shows
     * a toast until one is chosen.
     */
    private String type = "";
    /**
     * Caller marker from the intent; it switches package mode on and is also stored in the PayInfo
     * objects.
     */
    private String flag;
    /**
     * Optional intent extra; when non-empty, the pay methods also record a SelectPayInfo with it.
     */
    private String pileid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge);
        // The flag must be read before intView, because intView calls flag.equals to decide
        // whether to hide the amount inputs.
        flag = getIntent().getStringExtra("flag");
        pileid = getIntent().getStringExtra("pileid");
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // Starts location updates right away, so lat and log may already be set by the time an
        // order is paid.
        activate(null);
        intView();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("充值");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next = (SuperButton) findViewById(R.id.next);
        next.setOnClickListener(this);
        regional_agent = (LinearLayout) findViewById(R.id.regional_agent);
        regional_agent.setOnClickListener(this);
        address_name = (TextView) findViewById(R.id.address_name);
        ll_box_select_first = (LinearLayout) findViewById(R.id.ll_box_select_first);
        ll_box_select_second = (LinearLayout) findViewById(R.id.ll_box_select_second);
        tv_tip_money = (TextView) findViewById(R.id.tv_tip_money);
        tv_line = (TextView) findViewById(R.id.tv_line);
        select_r1 = (RelativeLayout) findViewById(R.id.select_r1);
        select_r1.setOnClickListener(this);
        select_r2 = (RelativeLayout) findViewById(R.id.select_r2);
        select_r2.setOnClickListener(this);
        select_r3 = (RelativeLayout) findViewById(R.id.select_r3);
        select_r3.setOnClickListener(this);
        select_r4 = (RelativeLayout) findViewById(R.id.select_r4);
        select_r4.setOnClickListener(this);
        select_r5 = (RelativeLayout) findViewById(R.id.select_r5);
        select_r5.setOnClickListener(this);
        select_r6 = (RelativeLayout) findViewById(R.id.select_r6);
        select_r6.setOnClickListener(this);
        select_btn1 = (LinearLayout) findViewById(R.id.select_btn1);
        select_btn2 = (LinearLayout) findViewById(R.id.select_btn2);
        select_btn3 = (LinearLayout) findViewById(R.id.select_btn3);
        select_btn4 = (LinearLayout) findViewById(R.id.select_btn4);
        select_btn5 = (LinearLayout) findViewById(R.id.select_btn5);
        select_btn6 = (LinearLayout) findViewById(R.id.select_btn6);
        select1 = (LinearLayout) findViewById(R.id.select1);
        select2 = (LinearLayout) findViewById(R.id.select2);
        select3 = (LinearLayout) findViewById(R.id.select3);
        select4 = (LinearLayout) findViewById(R.id.select4);
        select5 = (LinearLayout) findViewById(R.id.select5);
        select6 = (LinearLayout) findViewById(R.id.select6);
        wx_pay = (LinearLayout) findViewById(R.id.wx_pay);
        wx_pay.setOnClickListener(this);
        zfb_pay = (LinearLayout) findViewById(R.id.zfb_pay);
        zfb_pay.setOnClickListener(this);
        quick_pay = (LinearLayout) findViewById(R.id.quick_pay);
        quick_pay.setOnClickListener(this);
        edit_money = (EditText) findViewById(R.id.edit_money);
        // Lets the keyboard accept only digits and a decimal point; whether the text is a valid
        // number is still checked with parseMoney when next is tapped.
        edit_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text is ignored, so clearing the field keeps the last
                // button caption and highlight.
                if (!edit_money.getText().toString().trim().equals("")) {
                    money_ra = edit_money.getText().toString();
                    // Any edit, including one caused by a preset tap, clears money, so money never
                    // keeps a value after the field changes.
                    money = "";
                    if (!money_ra.equals("")) {
                        next.setText("立即支付" + money_ra + "元");
                    }
                    // Matches the exact text, so "500" highlights the fourth preset while "500.0"
                    // or "0500" falls into the final branch and clears every highlight.
                    if (money_ra.equals("100")) {
                        select1.setVisibility(View.VISIBLE);
                        select_btn1.setVisibility(View.GONE);
                        select2.setVisibility(View.GONE);
                        select_btn2.setVisibility(View.VISIBLE);
                        select3.setVisibility(View.GONE);
                        select_btn3.setVisibility(View.VISIBLE);
                        select4.setVisibility(View.GONE);
                        select_btn4.setVisibility(View.VISIBLE);
                        select5.setVisibility(View.GONE);
                        select_btn5.setVisibility(View.VISIBLE);
                        select6.setVisibility(View.GONE);
                        select_btn6.setVisibility(View.VISIBLE);
                    } else if (money_ra.equals("200")) {
                        select1.setVisibility(View.GONE);
                        select_btn1.setVisibility(View.VISIBLE);
                        select2.setVisibility(View.VISIBLE);
                        select_btn2.setVisibility(View.GONE);
                        select3.setVisibility(View.GONE);
                        select_btn3.setVisibility(View.VISIBLE);
                        select4.setVisibility(View.GONE);
                        select_btn4.setVisibility(View.VISIBLE);
                        select5.setVisibility(View.GONE);
                        select_btn5.setVisibility(View.VISIBLE);
                        select6.setVisibility(View.GONE);
                        select_btn6.setVisibility(View.VISIBLE);
                    } else if (money_ra.equals("300")) {
                        select1.setVisibility(View.GONE);
                        select_btn1.setVisibility(View.VISIBLE);
                        select2.setVisibility(View.GONE);
                        select_btn2.setVisibility(View.VISIBLE);
                        select3.setVisibility(View.VISIBLE);
                        select_btn3.setVisibility(View.GONE);
                        select4.setVisibility(View.GONE);
                        select_btn4.setVisibility(View.VISIBLE);
                        select5.setVisibility(View.GONE);
                        select_btn5.setVisibility(View.VISIBLE);
                        select6.setVisibility(View.GONE);
                        select_btn6.setVisibility(View.VISIBLE);
                    } else if (money_ra.equals("500")) {
                        select1.setVisibility(View.GONE);
                        select_btn1.setVisibility(View.VISIBLE);
                        select2.setVisibility(View.GONE);
                        select_btn2.setVisibility(View.VISIBLE);
                        select3.setVisibility(View.GONE);
                        select_btn3.setVisibility(View.VISIBLE);
                        select4.setVisibility(View.VISIBLE);
                        select_btn4.setVisibility(View.GONE);
                        select5.setVisibility(View.GONE);
                        select_btn5.setVisibility(View.VISIBLE);
                        select6.setVisibility(View.GONE);
                        select_btn6.setVisibility(View.VISIBLE);
                    } else if (money_ra.equals("800")) {
                        select1.setVisibility(View.GONE);
                        select_btn1.setVisibility(View.VISIBLE);
                        select2.setVisibility(View.GONE);
                        select_btn2.setVisibility(View.VISIBLE);
                        select3.setVisibility(View.GONE);
                        select_btn3.setVisibility(View.VISIBLE);
                        select4.setVisibility(View.GONE);
                        select_btn4.setVisibility(View.VISIBLE);
                        select5.setVisibility(View.VISIBLE);
                        select_btn5.setVisibility(View.GONE);
                        select6.setVisibility(View.GONE);
                        select_btn6.setVisibility(View.VISIBLE);
                    } else if (money_ra.equals("1000")) {
                        select1.setVisibility(View.GONE);
                        select_btn1.setVisibility(View.VISIBLE);
                        select2.setVisibility(View.GONE);
                        select_btn2.setVisibility(View.VISIBLE);
                        select3.setVisibility(View.GONE);
                        select_btn3.setVisibility(View.VISIBLE);
                        select4.setVisibility(View.GONE);
                        select_btn4.setVisibility(View.VISIBLE);
                        select5.setVisibility(View.GONE);
                        select_btn5.setVisibility(View.VISIBLE);
                        select6.setVisibility(View.VISIBLE);
                        select_btn6.setVisibility(View.GONE);
                    } else {
                        select1.setVisibility(View.GONE);
                        select_btn1.setVisibility(View.VISIBLE);
                        select2.setVisibility(View.GONE);
                        select_btn2.setVisibility(View.VISIBLE);
                        select3.setVisibility(View.GONE);
                        select_btn3.setVisibility(View.VISIBLE);
                        select4.setVisibility(View.GONE);
                        select_btn4.setVisibility(View.VISIBLE);
                        select5.setVisibility(View.GONE);
                        select_btn5.setVisibility(View.VISIBLE);
                        select6.setVisibility(View.GONE);
                        select_btn6.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Package mode: the amount is fixed by the caller, so the presets, the amount field, the
        // "kj" row and the region row are hidden.
        if (flag.equals("ActCpkgActivity")) {
            // getIntExtra returns 0 when the "money" extra is missing, so the title and field then
            // show "0".
            money = String.valueOf(getIntent().getIntExtra("money", 0));
            ((TextView) findViewById(R.id.nav_title)).setText("充电包:" + money + "元");
            // setText runs the watcher at once, which copies the amount into money_ra and clears
            // money; the hidden field still supplies the amount when next is tapped.
            edit_money.setText(money);
            ll_box_select_first.setVisibility(View.GONE);
            ll_box_select_second.setVisibility(View.GONE);
            tv_tip_money.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
            edit_money.setVisibility(View.GONE);
            quick_pay.setVisibility(View.GONE);
            regional_agent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // All clickable views share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.wx_pay:
                ((ImageView) findViewById(R.id.select_wx)).setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.select_zfb)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.quick_pay_img)).setImageResource(R.drawable.choice_b);
                // The three payment rows switch one check image to choice_g and the other two to
                // choice_b, keeping only the chosen type marked.
                type = "wx";
                break;
            case R.id.zfb_pay:
                ((ImageView) findViewById(R.id.select_wx)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.select_zfb)).setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.quick_pay_img)).setImageResource(R.drawable.choice_b);
                type = "zfb";
                break;
            case R.id.quick_pay:
                ((ImageView) findViewById(R.id.select_wx)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.select_zfb)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.quick_pay_img)).setImageResource(R.drawable.choice_g);
                // The order callbacks only start a payment for "wx" or "zfb", so the next button
                // asks for one of those before creating an order for "kj".
                type = "kj";
                break;
            // Each preset row sets its own highlight and clears the other five, using the same
            // view mapping as the watcher.
            case R.id.select_r1:
                select1.setVisibility(View.VISIBLE);
                select_btn1.setVisibility(View.GONE);
                select2.setVisibility(View.GONE);
                select_btn2.setVisibility(View.VISIBLE);
                select3.setVisibility(View.GONE);
                select_btn3.setVisibility(View.VISIBLE);
                select4.setVisibility(View.GONE);
                select_btn4.setVisibility(View.VISIBLE);
                select5.setVisibility(View.GONE);
                select_btn5.setVisibility(View.VISIBLE);
                select6.setVisibility(View.GONE);
                select_btn6.setVisibility(View.VISIBLE);
                money = "100";
                // setText runs the watcher, which resets money to "" and sets money_ra to "100",
                // so the amount sent later comes from the field text.
                edit_money.setText("100");
                break;
            case R.id.select_r2:
                select1.setVisibility(View.GONE);
                select_btn1.setVisibility(View.VISIBLE);
                select2.setVisibility(View.VISIBLE);
                select_btn2.setVisibility(View.GONE);
                select3.setVisibility(View.GONE);
                select_btn3.setVisibility(View.VISIBLE);
                select4.setVisibility(View.GONE);
                select_btn4.setVisibility(View.VISIBLE);
                select5.setVisibility(View.GONE);
                select_btn5.setVisibility(View.VISIBLE);
                select6.setVisibility(View.GONE);
                select_btn6.setVisibility(View.VISIBLE);
                money = "200";
                edit_money.setText("200");
                break;
            case R.id.select_r3:
                select1.setVisibility(View.GONE);
                select_btn1.setVisibility(View.VISIBLE);
                select2.setVisibility(View.GONE);
                select_btn2.setVisibility(View.VISIBLE);
                select3.setVisibility(View.VISIBLE);
                select_btn3.setVisibility(View.GONE);
                select4.setVisibility(View.GONE);
                select_btn4.setVisibility(View.VISIBLE);
                select5.setVisibility(View.GONE);
                select_btn5.setVisibility(View.VISIBLE);
                select6.setVisibility(View.GONE);
                select_btn6.setVisibility(View.VISIBLE);
                money = "300";
                edit_money.setText("300");
                break;
            case R.id.select_r4:
                select1.setVisibility(View.GONE);
                select_btn1.setVisibility(View.VISIBLE);
                select2.setVisibility(View.GONE);
                select_btn2.setVisibility(View.VISIBLE);
                select3.setVisibility(View.GONE);
                select_btn3.setVisibility(View.VISIBLE);
                select4.setVisibility(View.VISIBLE);
                select_btn4.setVisibility(View.GONE);
                select5.setVisibility(View.GONE);
                select_btn5.setVisibility(View.VISIBLE);
                select6.setVisibility(View.GONE);
                select_btn6.setVisibility(View.VISIBLE);
                money = "500";
                edit_money.setText("500");

                break;
            case R.id.select_r5:
                select1.setVisibility(View.GONE);
                select_btn1.setVisibility(View.VISIBLE);
                select2.setVisibility(View.GONE);
                select_btn2.setVisibility(View.VISIBLE);
                select3.setVisibility(View.GONE);
                select_btn3.setVisibility(View.VISIBLE);
                select4.setVisibility(View.GONE);
                select_btn4.setVisibility(View.VISIBLE);
                select5.setVisibility(View.VISIBLE);
                select_btn5.setVisibility(View.GONE);
                select6.setVisibility(View.GONE);
                select_btn6.setVisibility(View.VISIBLE);
                money = "800";
                edit_money.setText("800");

                break;
            case R.id.select_r6:
                select1.setVisibility(View.GONE);
                select_btn1.setVisibility(View.VISIBLE);
                select2.setVisibility(View.GONE);
                select_btn2.setVisibility(View.VISIBLE);
                select3.setVisibility(View.GONE);
                select_btn3.setVisibility(View.VISIBLE);
                select4.setVisibility(View.GONE);
                select_btn4.setVisibility(View.VISIBLE);
                select5.setVisibility(View.GONE);
                select_btn5.setVisibility(View.VISIBLE);
                select6.setVisibility(View.VISIBLE);
                select_btn6.setVisibility(View.GONE);
                money = "1000";
                edit_money.setText("1000");

                break;
            case R.id.next:
                // The next button goes on only when Check.isFastClick() returns true; otherwise a
                // toast is shown and nothing else happens.
                if (!Check.isFastClick()) {
                    Global.showToast(this, "您点击的频率太快啦~");
                    return;
                }
                // Reads the field again rather than trusting money_ra, because the field may have
                // been changed since the watcher last ran.
                money_ra = edit_money.getText().toString();
                // Package mode skips the amount and confirmation checks and goes straight to
                // order creation once a payment type is chosen.
                if (flag.equals("ActCpkgActivity")) {
                    // Only "wx" and "zfb" start the package order; "kj" or no choice gets the
                    // choose-a-payment-method toast.
                    if (type.equals("wx") || type.equals("zfb")) {
                        goPayCpkgActivity();
                    } else {
                        Global.showToast(this, "请选择支付的方式");
                    }
                } else {
                    if (!money_ra.equals("")) {
                        // parseMoney turns unparsable text into 0, so "." or "" fails this check
                        // while "0.5" passes it; "0" gets the enter-a-correct-amount toast.
                        if (parseMoney(money_ra) > 0) {
                            //检测输入的值

                            if (type.equals("wx") || type.equals("zfb")) {
                                // The order is not created here; it is created only when the user
                                // confirms in the dialog built by showDialog.
                                showDialog("充值的余额仅限于本APP内使用,不能提现,请悉知~");

                            } else {
                                Global.showToast(this, "请选择支付的方式");
                            }
                        } else {
                            Global.showToast(this, "请输入正确金额");
                        }
                    } else {
                        Global.showToast(this, "请选择充值的金额");
                    }
                }
                break;
            // Opens the region picker with request code 1; the chosen name comes back through
            // onActivityResult.
            case R.id.regional_agent:
                Intent intent = new Intent();
                intent.setClass(RechargeActivity.this, UserAgentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Converts amount text to a double and returns 0 on a NumberFormatException, so every bad
     * input becomes a non-positive amount that the caller rejects.
     */
    private double parseMoney(String value) {
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Starts the package order: the progress dialog must exist before rechargeCurrencyByUser,
     * because the callback dismisses it. The literal "999" is sent as the type argument, in place
     * of the "2" that the one-argument overload uses.
     */
    private void goPayCpkgActivity() {

        dialog = new CustomProgressDialog(this, "系统正在为您创建支付订单", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        rechargeCurrencyByUser(money_ra, "999");
    }

    /**
     * Coordinates as text, sent as lat and log in each pay request; they stay "" until a location
     * fix or getLatlon fills them.
     */
    private String lat = "";
    private String log = "";
    private String Dcity = "";
    private String simpleAddress = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is chosen by resultCode rather than requestCode, so any result equal to
        // Global.COMPANYNAME sets the region name and company.
        if (resultCode == Global.COMPANYNAME) {
            String company_name = data.getStringExtra("company_name");
            ((TextView) findViewById(R.id.address_name)).setText(company_name);
            company = company_name;
        }
    }

    /**
     * Geocodes an address to coordinates asynchronously and writes the first match into lat and
     * log. Callers cannot rely on those fields changing when this method returns.
     */
    private void getLatlon(String getAddress) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // Results with any rCode other than 1000 are dropped without a message, and lat
                // and log keep their previous values.
                if (rCode == 1000) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        // Only the first candidate is used when the search returns several
                        // addresses.
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        double lat_d = address.getLatLonPoint().getLatitude();
                        double lon_d = address.getLatLonPoint().getLongitude();
                        lat = String.valueOf(lat_d);
                        log = String.valueOf(lon_d);
                    } else {
                        Global.showToast(Global.ac, "地址名称不正确");
                    }
                }
            }
        });

        // The query uses the trimmed address text and the fixed literal "29" as the second
        // GeocodeQuery argument.
        GeocodeQuery query = new GeocodeQuery(getAddress.trim(), "29");
        geocoderSearch.getFromLocationNameAsyn(query);
    }


    /**
     * Offers to open ModifyPawActivity with returnPage "523"; cancelling only closes the dialog.
     */
    private void showExitFranchiseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("您的账户余额首次使用需要设置安全密码,是否启用?");
        builder.setPositiveButton("马上启用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setClass(RechargeActivity.this, ModifyPawActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("returnPage", "523");
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Creates a normal top-up order with the fixed "2" argument. On success the server's "data"
     * string is handed to the pay method that matches the type field. The caller must have shown
     * dialog first.
     */
    private void rechargeCurrencyByUser(String data) {
        YueDongHttpPost.rechargeCurrencyByUser(Global.ID, "2", data, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // Once the activity is finishing, the response is dropped, so no dialog or toast
                // is touched after the screen closes.
                if (isFinishing()) {
                    return;
                }
                // runOnUiThread runs the block at once when already on the UI thread and posts it
                // otherwise, so the dialog and toasts are always handled on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissed before parsing, so a failed answer or a JSON error still
                            // closes the progress dialog.
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                // This string, not the typed amount, becomes the money argument of
                                // wxPay or zfbPay. A missing key throws a JSONException, which the
                                // catch below prints.
                                String data = answer.obj.getString("data");
                                Global.showToast(RechargeActivity.this, answer.msg);
                                if (type.equals("wx")) {
                                    wxPay(data);
                                } else if (type.equals("zfb")) {
                                    zfbPay(data);
                                }
                            } else {
                                Global.showToast(RechargeActivity.this, answer.msg);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            }
        });

    }


    /**
     * Same flow as the one-argument overload, except that the caller chooses the type argument
     * sent to the server. The package path uses it with "999".
     */
    private void rechargeCurrencyByUser(String data, String type) {
        YueDongHttpPost.rechargeCurrencyByUser(Global.ID, type, data, new YueDongHttpPostCallback() {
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
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                String data = answer.obj.getString("data");
                                Global.showToast(RechargeActivity.this, answer.msg);
                                // The parameter named type hides the field here, so the payment
                                // choice has to be read as RechargeActivity.this.type.
                                if (RechargeActivity.this.type.equals("wx")) {
                                    wxPay(data);
                                } else if (RechargeActivity.this.type.equals("zfb")) {
                                    zfbPay(data);
                                }
                            } else {
                                Global.showToast(RechargeActivity.this, answer.msg);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Records the payment in the Global statics, then asks the server for pay parameters for "wx"
     * and turns them into a PayReq sent through Global.api.
     */
    private void wxPay(String money) {
        if (pileid != null && !pileid.equals("")) {
            // SelectPayInfo is set only when pileid is present; PayInfo is set on both branches,
            // so the latest order always replaces Global.payInfo.
            Global.selectPayInfo = new SelectPayInfo(money, flag, pileid);
            Global.payInfo = new PayInfo(money, flag);
        } else {
            Global.payInfo = new PayInfo(money, flag);
        }
        // lat, log and company are sent as they are at this moment, so they may still be "" if no
        // location fix or region has arrived.
        YueDongHttpPost.pay(Global.ID, money, "wx", log, lat, company, "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // Each PayReq field is copied from the same-named key in the data
                            // object except packageValue, which is a fixed literal. A missing key
                            // throws and is only printed.
                            if (answer.result == 1) {
                                JSONObject data = answer.getDataObject();
                                PayReq request = new PayReq();
                                request.appId = data.getString("appid");
                                request.partnerId = data.getString("partnerid");
                                request.prepayId = data.getString("prepayid");
                                request.sign = data.getString("sign");
                                request.nonceStr = data.getString("noncestr");
                                request.timeStamp = data.getString("timestamp");
                                request.packageValue = "Sign=WXPay";
                                Global.api.sendReq(request);
                            } else {
                                Global.showToast(RechargeActivity.this, answer.msg);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Records the payment the same way as wxPay, then requests pay parameters for "zfb" and passes
     * the raw response straight to PayOptions.
     */
    private void zfbPay(String money) {
        if (pileid != null && !pileid.equals("")) {
            Global.selectPayInfo = new SelectPayInfo(money, flag, pileid);
            Global.payInfo = new PayInfo(money, flag);
        } else {
            Global.payInfo = new PayInfo(money, flag);
        }
        YueDongHttpPost.pay(Global.ID, money, "zfb", log, lat, company, "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The whole response body goes to payV2 without checking
                        // ServerAnswer.result, unlike the "wx" path.
                        PayOptions options = new PayOptions(RechargeActivity.this);
                        options.payV2(RechargeActivity.this, json);
                    }
                });
            }
        });
    }

    /**
     * Handles the dialog fragment's choice: "1" opens MoleActivity, "2" opens ActCpkgActivity, and
     * any other value does nothing.
     */
    @Override
    public void callBack(String backPage) {
        if (backPage.equals("1")) {
            Intent intent = new Intent();
            intent.setClass(RechargeActivity.this, MoleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (backPage.equals("2")) {
            Intent intent = new Intent();
            intent.setClass(RechargeActivity.this, ActCpkgActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Shows the balance-use notice before a normal top-up; only the confirm button creates the
     * order, and cancel leaves the screen unchanged.
     */
    private void showDialog(String content) {
        AlertDialogs dialogs = new AlertDialogs(this).builder()
                .setTitle("充值提示")
                .setMsg(content)
                .setPositiveButton("继续充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog field is replaced before the order call, because the callback
                        // of rechargeCurrencyByUser dismisses whatever instance the field holds.
                        dialog = new CustomProgressDialog(RechargeActivity.this, "系统正在为您创建支付订单", R.drawable.text_loading);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        rechargeCurrencyByUser(money_ra);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialogs.show();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Keeps only the first fix that is not exactly (0, 0); for example, a fix at (0, 0) is skipped
     * and a later real fix is stored. After that, location is non-null and later updates are
     * ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // If dialog is set, it is dismissed whichever flow created it.
        if (location == null && (aLocation.getLatitude() != 0 || aLocation.getLongitude() != 0)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            location = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
            lat = String.valueOf(location.latitude);
            log = String.valueOf(location.longitude);
        }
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

    /**
     * Asks the user either to accept the built-in default region as company or to pick one in
     * UserAgentActivity with request code 1, the same request the region row makes.
     */
    private void getCity() {
        new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("GPS信号不稳定(请检查手机定位系统是否已经打开)导致无法获取地区信息")
                .setPositiveButton("确定(默认茂南区)", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        company = "茂南区";
                        ((TextView) findViewById(R.id.address_name)).setText(company);
                    }
                })
                .setNegativeButton("自定义选择地区", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setClass(RechargeActivity.this, UserAgentActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 1);
                    }
                }).show();
    }

    private LocationManagerProxy mAMapLocationManager;

    /**
     * The listener argument is ignored; fixes are delivered to this activity's onLocationChanged,
     * which is why onCreate can pass null.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The null check keeps repeated calls from registering this activity twice.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            // 混合定位（含GPS），至少间隔2000毫秒、10米更新一次
            mAMapLocationManager.setGpsEnable(true);
            mAMapLocationManager.requestLocationData("lbs", 2000, 10, this);
        }
    }

    /**
     * Stops updates before destroying the proxy and then clears the field, so a later activate
     * builds a new one and a second deactivate does nothing.
     */
    @Override
    public void deactivate() {
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the activity is torn down, so no fix arrives while
        // it is being destroyed.
        deactivate();
        super.onDestroy();
    }

}
