/*
 * Runs a balance top-up screen. The user picks a preset amount or types one, picks a pay method,
 * and confirms a warning dialog. Then two server calls run in a chain: rechargeCurrencyByUser
 * creates a recharge order and hands the returned data string to wxPay or zfbPay. Those record it
 * in Global pay info, request payment parameters, and launch a WeChat SDK request or PayOptions.
 * State shared across these steps lives in fields: money_ra (amount), type (pay method), company
 * (region from UserAgentActivity) and lat/log (filled by the AMap location callback). Location
 * updates start in onCreate through activate and stop in onDestroy through deactivate.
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
 * Acts as the click listener for every control, the callback of MyDialogFragment and the AMap
 * location listener and source, so all of these feed the same fields.
 */
public class Recharge2Activity extends BaseActivity2 implements View.OnClickListener,
        MyDialogFragment.CallBack,
        AMapLocationListener, LocationSource {
    private MyDialogFragment dialogFragment = null;

    private LinearLayout regional_agent, wx_pay, zfb_pay, quick_pay;
    private SuperButton next;
    /**
     * money is set by preset taps and cleared by each non-empty edit of the amount box; type is
     * "", "wx", "zfb" or "kj" after a pay row is tapped; company is sent as the region argument of
     * the pay request and stays "" until a region is chosen.
     */
    private String money = "", type = "", company = "";
    private TextView address_name;
    private EditText edit_money;
    private RelativeLayout select_r1, select_r2, select_r3, select_r4, select_r5, select_r6;
    private TextView zib_txt1, select_txt2, select_txt, quick_txt, wx_txt, select_txt1, select_txt4, select_txt5, select_txt6;
    private ImageView select_img, select_wx, quick_pay_img;
    /**
     * money_ra is the amount text actually sent to the server, taken unparsed from the box; flag
     * and pileid come from the launching intent and are copied into Global pay info before paying.
     */
    private String money_ra, flag, pileid;
    /**
     * In each pair, selectN is the highlighted look of preset N and select_btnN the plain look;
     * the code always shows exactly one of the two, and at most one preset is highlighted at a
     * time.
     */
    private LinearLayout select1, select2, select3, select4, select5, select6;
    private LinearLayout select_btn1, select_btn2, select_btn3, select_btn4, select_btn5, select_btn6;
    /**
     * Created anew on each confirm in showDialog, dismissed when the order reply arrives, and also
     * dismissed by the first location fix if it is showing then.
     */
    private CustomProgressDialog dialog;

    private GetAddressUtil getAddressUtil;
    /**
     * lat and log hold coordinates as text; until a fix or geocode result arrives, the pay
     * requests send them as empty strings.
     */
    private String lat = "", log = "", Dcity = "", simpleAddress = "";

    /**
     * Holds the first usable fix; once non-null, onLocationChanged ignores all later fixes.
     */
    private LatLng location;    //经纬度
    private LocationManagerProxy mAMapLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge);
        // Either extra may be absent and then reads as null; wxPay and zfbPay test pileid for null
        // or empty, while flag is passed on as is.
        flag = getIntent().getStringExtra("flag");
        pileid = getIntent().getStringExtra("pileid");

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // Location is requested before the views exist; activate ignores its argument, so null is
        // fine here.
        activate(null);
        intView();
    }

    private void intView() {
        TextView title = (TextView) findViewById(R.id.nav_title);
        title.setText("充值");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next = (SuperButton) findViewById(R.id.next);
        next.setOnClickListener(this);
        regional_agent = (LinearLayout) findViewById(R.id.regional_agent);
        regional_agent.setOnClickListener(this);
        address_name = (TextView) findViewById(R.id.address_name);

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
        // 只能输入数字和小数点
        edit_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Keeps the preset highlight and the pay button label in step with whatever text is in the
        // box, whether typed or set by a preset tap.
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or blank box changes nothing, so the button keeps the label of the last
                // non-empty amount and the highlight stays as it was.
                if (!edit_money.getText().toString().trim().equals("")) {
                    money_ra = edit_money.getText().toString();
                    money = "";
                    if (!money_ra.equals("")) {
                        // The label shows the raw text, e.g. typing "12.5" makes the button read
                        // 立即支付12.5元.
                        next.setText("立即支付" + money_ra + "元");
                    }
                    // Matching is on the exact string, so only "100", "200", "300", "500", "800"
                    // and "1000" light a preset; "100.0" or "0100" fall through to the last
                    // branch.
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
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the cases cover the back arrow, region row, six
        // presets, pay button and three pay methods.
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            // Opens the region picker with request code 1; the chosen name comes back through
            // onActivityResult.
            case R.id.regional_agent:
                Intent intent = new Intent();
                intent.setClass(Recharge2Activity.this, UserAgentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                break;
            // Each preset case sets the highlight directly and then writes the amount into the
            // box; that setText runs the text watcher, which repeats the same highlight and
            // updates the button label.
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
                // The click goes ahead only when Check.isFastClick returns true; otherwise a toast
                // asks the user to slow down and nothing else happens.
                if (Check.isFastClick()) {
                    money_ra = edit_money.getText().toString();
                    // An empty box means neither a preset was tapped nor an amount typed.
                    if (money_ra.equals("")) {
                        Global.showToast(this, "请选择充值的金额");
                    } else {
                        // The box accepts digits and one decimal point, so a lone "." reaches here
                        // and is rejected as an incorrect amount.
                        Double str;
                        try {
                            // Parsing only validates; the server later gets the original text, so
                            // "050" passes here as 50.0 but is sent as "050".
                            str = Double.valueOf(money_ra);
                        } catch (NumberFormatException e) {
                            Global.showToast(this, "请输入正确金额");
                            break;
                        }
                        // Zero and negative values are rejected, e.g. "0" and "0.00" both parse to
                        // 0.0 and get the incorrect-amount toast.
                        if (str > 0) {
                            if (type.equals("wx") || type.equals("zfb")) {
                                // A pay method that the order callback can start must be chosen
                                // before the warning dialog appears; the order is only created
                                // after the user confirms in it.
                                showDialog("充值的余额仅限于本APP内使用,不能提现,请悉知~");
                            } else {
                                Global.showToast(this, "请选择支付的方式");
                            }
                        } else {
                            Global.showToast(this, "请输入正确金额");
                        }
                    }
                } else {
                    Global.showToast(this, "您点击的频率太快啦~");
                    return;
                }

                break;
            // Each pay-method case turns its own image to choice_g and the other two to choice_b,
            // so only one method looks selected at a time, matching the value stored in type.
            case R.id.quick_pay:
                ((ImageView) findViewById(R.id.select_wx)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.select_zfb)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.quick_pay_img)).setImageResource(R.drawable.choice_g);
                // "kj" can be selected, but rechargeCurrencyByUser only forwards "wx" and "zfb",
                // so the next button asks for one of those before any order is created.
                type = "kj";
                break;
            // "wx" routes the created order to wxPay.
            case R.id.wx_pay:
                ((ImageView) findViewById(R.id.select_wx)).setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.select_zfb)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.quick_pay_img)).setImageResource(R.drawable.choice_b);
                type = "wx";
                break;
            // "zfb" routes the created order to zfbPay.
            case R.id.zfb_pay:
                ((ImageView) findViewById(R.id.select_wx)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.select_zfb)).setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.quick_pay_img)).setImageResource(R.drawable.choice_b);
                type = "zfb";
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Global.COMPANYNAME result code is handled, whatever the request code; the
        // returned name becomes both the shown region and the company value sent with payment. Any
        // other result leaves company unchanged.
        if (resultCode == Global.COMPANYNAME) {
            String company_name = data.getStringExtra("company_name");
            TextView address_name = (TextView) findViewById(R.id.address_name);
            address_name.setText(company_name);
            company = company_name;
        }
    }

    /**
     * Starts an asynchronous AMap geocode of the given place name; the reply later overwrites lat
     * and log with the first match's coordinates.
     */
    private void getLatlon(String name) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Replies with a code other than 1000 are ignored with no message, and lat and log
                // keep their old values.
                if (i == 1000) {
                    // A reply with the expected code but no address list, or an empty one, shows a
                    // toast through Global.ac instead of this activity.
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longitude = address.getLatLonPoint().getLongitude();
                        lat = String.valueOf(latitude);
                        log = String.valueOf(longitude);
                    } else {
                        Global.showToast(Global.ac, "地址名称不正确");
                    }
                }
            }
        });

        // The name is trimmed before the query so stray spaces around it do not change the lookup.
        GeocodeQuery query = new GeocodeQuery(name.trim(), "29");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 发起异步地理编码请求
    }

    /**
     * 用户未启用安全密码提示
     */
    private void showExitFranchiseDialog() {
        // The positive button opens ModifyPawActivity with returnPage "523"; the negative button
        // just closes the dialog.
        new AlertDialog.Builder(Recharge2Activity.this).setTitle("温馨提示")
                .setMessage("您的账户余额首次使用需要设置安全密码,是否启用?")
                .setPositiveButton("马上启用", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent();
                        intent.setClass(Recharge2Activity.this, ModifyPawActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("returnPage", "523");
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        }).show();
    }


    /**
     * 充值订单信息
     */
    private void rechargeCurrencyByUser(final String times) {
        // Sends the user id from Global.ID, the fixed "2" and the amount text; the reply callback
        // may run off the UI thread, so its work is posted with runOnUiThread because it touches
        // the dialog and views.
        YueDongHttpPost.rechargeCurrencyByUser(Global.ID, "2", times, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // If the activity is already closing, the reply is dropped, including the progress
                // dialog dismissal.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissing first closes the progress dialog on success, on server
                            // refusal and when parsing later throws.
                            dialog.dismiss();
                            ServerAnswer result = new ServerAnswer(json);
                            if (result.result == 1) {
                                // The order's data string is the key handed to the pay step; a
                                // missing "data" entry throws, lands in the catch, is only
                                // printed, and no toast appears.
                                String jstr = result.obj.getString("data");
                                Global.showToast(Recharge2Activity.this, result.msg);
                                // type is read when the reply arrives, not when the user
                                // confirmed, so changing the pay method while waiting changes
                                // which pay step runs.
                                if (type.equals("wx")) {
                                    wxPay(jstr);
                                } else if (type.equals("zfb")) {
                                    zfbPay(jstr);

                                }
                            } else {
                                Global.showToast(Recharge2Activity.this, result.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /*微信支付*/
    private void wxPay(final String zifuc) {
        // With a pile id, the order is also stored as Global.selectPayInfo together with flag and
        // pileid; Global.payInfo is replaced in both branches, so whatever reads Global afterwards
        // sees this order.
        if (pileid != null && !pileid.equals("")) {
            Global.selectPayInfo = new SelectPayInfo(zifuc, flag, pileid);
            Global.payInfo = new PayInfo(zifuc, flag);
        } else {
            Global.payInfo = new PayInfo(zifuc, flag);
        }
        // Requests payment parameters for the order; the longitude goes before the latitude, then
        // the region in company and an empty final argument.
        YueDongHttpPost.pay(Global.ID, zifuc, "wx", log, lat, company, "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any parse failure, including a missing key in the response data, is only
                        // printed: no request is sent and no toast is shown.
                        try {
                            ServerAnswer result = new ServerAnswer(json);
                            if (result.result == 1) {
                                JSONObject dataObject = result.getDataObject();
                                // Each signed field is copied from the server's response data into
                                // the WeChat SDK request; packageValue is the fixed value that SDK
                                // expects for app payments.
                                PayReq request = new PayReq();
                                request.appId = dataObject.getString("appid");
                                request.partnerId = dataObject.getString("partnerid");
                                request.prepayId = dataObject.getString("prepayid");
                                request.sign = dataObject.getString("sign");
                                request.nonceStr = dataObject.getString("noncestr");
                                request.timeStamp = dataObject.getString("timestamp");
                                request.packageValue = "Sign=WXPay";
                                Global.api.sendReq(request);
                            } else {
                                Global.showToast(Recharge2Activity.this, result.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /*支付宝支付*/

    private void zfbPay(final String orderinfo) {
        // Records the order in Global exactly as wxPay does, with selectPayInfo set only when a
        // pile id came with the intent.
        if (pileid != null && !pileid.equals("")) {
            Global.selectPayInfo = new SelectPayInfo(orderinfo, flag, pileid);
            Global.payInfo = new PayInfo(orderinfo, flag);
        } else {
            Global.payInfo = new PayInfo(orderinfo, flag);

        }
        // Same request as wxPay except the method argument "zfb".
        YueDongHttpPost.pay(Global.ID, orderinfo, "zfb", log, lat, company, "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                // Unlike wxPay, the reply is not checked through ServerAnswer; the whole response
                // body is handed to payV2.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //用服务器返回的订单信息发起支付宝支付
                        new PayOptions(Recharge2Activity.this).payV2(Recharge2Activity.this, json);

                    }
                });
            }
        });

    }

    /**
     * MyDialogFragment reports through this; "1" opens MoleActivity with FLAG_ACTIVITY_CLEAR_TOP,
     * and any other value is ignored.
     */
    @Override
    public void callBack(String string) {
        if (string.equals("1")) {
            Intent intent = new Intent();
            intent.setClass(this, MoleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
        }
    }

    /**
     * 充值提示弹窗
     */
    private void showDialog(final String msg) {

        // Gives the user a last chance to back out before an order is created; the negative
        // button's handler does nothing of its own.
        new AlertDialogs(this).builder().setTitle("充值提示")
                .setMsg(msg)
                .setPositiveButton("继续充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new progress dialog replaces the field each time; touching outside
                        // does not close it, so it stays until the order reply or the first
                        // location fix dismisses it.
                        dialog = new CustomProgressDialog(Recharge2Activity.this, "系统正在为您创建支付订单", R.drawable.text_loading);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // money_ra is read at the moment of confirmation; the same text was
                        // validated by the pay button just before.
                        rechargeCurrencyByUser(money_ra);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();

    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // Takes only the first fix whose latitude or longitude is non-zero; a fix at exactly (0,
        // 0) counts as no fix. For example, a first fix of (21.66, 110.92) sets lat "21.66" and
        // log "110.92", and every later fix is skipped because location is no longer null.
        if (location == null && (aLocation.getLatitude() != 0 || aLocation.getLongitude() != 0)) {
            // dialog is null until the first confirm; if an order is being created when the first
            // fix arrives, its progress dialog closes here before the reply.
            if (dialog != null) {
                dialog.dismiss();
            }
            location = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
            lat = String.valueOf(location.latitude);
            log = String.valueOf(location.longitude);
        }
    }

    /**
     * 获取所在地区
     *
     */
    private void getCity() {
        // The positive button sets a default region name on screen and in company; the negative
        // button opens the same region picker as the region row.
        new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("GPS信号不稳定(请检查手机定位系统是否已经打开)导致无法获取地区信息")
                .setPositiveButton("确定(默认茂南区)", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        company = "茂南区";
                        TextView address_name = (TextView) findViewById(R.id.address_name);
                        address_name.setText(company);
                    }
                }).setNegativeButton("自定义选择地区", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent();
                intent.setClass(Recharge2Activity.this, UserAgentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
            }
        }).show();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The null check keeps a second call from registering another listener; updates are
        // requested from the "lbs" provider with the time and distance arguments 2000 and 10, GPS
        // enabled.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            mAMapLocationManager.setGpsEnable(true);
            mAMapLocationManager.requestLocationData("lbs", 2000, 10, this);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Updates are removed before the proxy is destroyed, and the field is cleared so a later
        // activate builds a new proxy.
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    @Override
    protected void onDestroy() {
        // Stopping location before the activity is torn down keeps fixes from reaching a destroyed
        // activity.
        deactivate();
        super.onDestroy();
    }

    /**
     * Required by the location listener interfaces; fixes are handled only in the AMapLocation
     * overload, so this and the status and provider callbacks below do nothing.
     */
    @Override
    public void onLocationChanged(Location location) {    //定位回调监听

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
