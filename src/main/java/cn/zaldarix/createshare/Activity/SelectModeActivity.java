/*
 * Lets the user pick a tier code and a payment channel, then asks the server to create a bill and
 * hands the returned order id to WeChat, Alipay or a password screen. config reads the amount
 * passed in the "m" extra and hides tier choices according to it. onClick keeps two pieces of
 * shared state, payType and type, which marginMoneyBillsByUser later reads. Paying is gated twice:
 * a channel must be chosen, and Global.HASPASSWORD decides whether the bill is created or the user
 * is first sent to set a password. Each network callback returns early if the activity is
 * finishing and moves to the UI thread before touching views.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.PayInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.alipay.util.PayOptions;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

/**
 * Handles its own view clicks and also receives results from MyDialogFragment through its CallBack
 * interface.
 */
public class SelectModeActivity extends BaseFragmentActivity implements
        View.OnClickListener,MyDialogFragment.CallBack {
    private RelativeLayout rental_car, height_car;
    private SuperButton go_to_pay;
    private LinearLayout wx_sele, zfb_sele, quick_sele, cash_sele, fenz_sele,
            yuanz_sele;
    /**
     * An empty string means no channel has been chosen yet, and go_to_pay refuses to continue in
     * that state. onClick sets it to "wx", "zfb" or "yl".
     */
    private String payType = "";
    private TextView rental_no_selected, rental_the_selected, high_no_selected,
            high_the_selected;
    private TextView next;
    private MyDialogFragment dialogFragment=null;
    private String flag;
    /**
     * Tier code sent with the bill request. It starts as "1", the same value a rental_car tap
     * sets. config sets it to "0" for amounts from 1500 up to but not including 2500, and a
     * height_car tap sets it to "2".
     */
    private String type = "1";

    /**
     * Raw amount string from the "m" extra, kept so it can be forwarded to the password screen.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before config and intView, because both look up views in this layout and
        // findViewById would return null without it.
        setContentView(R.layout.select_pay_mode);
        config();
        intView();
    }

    private void config() {
        LinearLayout low_b = (LinearLayout) findViewById(R.id.low_b);
        LinearLayout high_b = (LinearLayout) findViewById(R.id.high_b);
        // A missing extra or non-numeric text makes Double.valueOf throw, so the caller must
        // always pass a numeric string.
        money = getIntent().getStringExtra("m");
        double ems_money = Double.valueOf(money);
        // Example: "1800" hides both tier blocks, shows the tip and sets type to "0". "3000" takes
        // only the next branch and leaves type at "1". "900" changes nothing, so both blocks stay
        // visible.
        if ((ems_money >= 1500) && (ems_money < 2500)) {
            low_b.setVisibility(View.GONE);
            TextView tip = (TextView) findViewById(R.id.tip);
            tip.setVisibility(View.VISIBLE);
            high_b.setVisibility(View.GONE);
            // The prompt always shows a fixed 500; it is not computed from money.
            tip.setText("您还需充值" + "500" + "元即可");
            type = "0";
        }
        // The two ranges do not overlap, so at most one of these branches runs. At 2500 or more
        // the tip stays in its layout state and type is not changed.
        if (ems_money >= 2500) {
            low_b.setVisibility(View.GONE);
            high_b.setVisibility(View.GONE);
        }

    }

    /**
     * Registers this activity as click listener for every selectable region and caches the four
     * label views that the two tier taps toggle.
     */
    private void intView() {
        TextView title = (TextView) findViewById(R.id.nav_title);
        title.setText("选择支付方式");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        height_car = (RelativeLayout) findViewById(R.id.height_car);
        height_car.setOnClickListener(this);
        rental_car = (RelativeLayout) findViewById(R.id.rental_car);
        rental_car.setOnClickListener(this);
        go_to_pay = (SuperButton) findViewById(R.id.go_to_pay);
        go_to_pay.setOnClickListener(this);
        wx_sele = (LinearLayout) findViewById(R.id.wx_sele);
        wx_sele.setOnClickListener(this);
        zfb_sele = (LinearLayout) findViewById(R.id.zfb_sele);
        zfb_sele.setOnClickListener(this);
        quick_sele = (LinearLayout) findViewById(R.id.quick_sele);
        quick_sele.setOnClickListener(this);
        cash_sele = (LinearLayout) findViewById(R.id.cash_sele);
        cash_sele.setOnClickListener(this);
        fenz_sele = (LinearLayout) findViewById(R.id.fenz_sele);
        fenz_sele.setOnClickListener(this);
        yuanz_sele = (LinearLayout) findViewById(R.id.yuanz_sele);
        yuanz_sele.setOnClickListener(this);

        rental_no_selected = (TextView) findViewById(R.id.rental_no_selected);
        rental_the_selected = (TextView) findViewById(R.id.rental_the_selected);
        high_no_selected = (TextView) findViewById(R.id.high_no_selected);
        high_the_selected = (TextView) findViewById(R.id.high_the_selected);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only shows a notice; payType is left unchanged. The cash_sele and yuanz_sele taps
            // reach the default case and do nothing.
            case R.id.fenz_sele:
                NoBond();
                break;
            case R.id.go_to_pay:
                // A false result from Check.isFastClick is treated as a too-rapid repeat tap and
                // stops the payment attempt here.
                if (!Check.isFastClick()) {
                    Global.showToast(SelectModeActivity.this, "您点击的频率太快啦~");
                    return;
                }
                if (!payType.equals("")) {
                    // "1" creates the bill right away and "0" first offers to set a password. Any
                    // other value makes the tap do nothing.
                    if (Global.HASPASSWORD.equals("1")) {
                        marginMoneyBillsByUser();
                    } else if (Global.HASPASSWORD.equals("0")) {
                        showExitFranchiseDialog();
                    }

                } else {
                    Global.showToast(SelectModeActivity.this, "请选择支付的方式~");
                }
                break;
            // Marks the high option as selected and the rental option as unselected. This also
            // overwrites a "0" that config may have set.
            case R.id.height_car:
                rental_no_selected.setVisibility(View.VISIBLE);
                rental_the_selected.setVisibility(View.GONE);
                high_no_selected.setVisibility(View.GONE);
                high_the_selected.setVisibility(View.VISIBLE);
                type = "2";
                break;
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.next:
                if (flag!=null){
                    dialogFragment = MyDialogFragment.newInstance("1","支付成功");
                    dialogFragment.show(getSupportFragmentManager(),"支付成功");
                    dialogFragment.setCallBack(this);
                }

                break;
            // Each channel case shows the choice_g icon on its own option and choice_b on all five
            // others, so exactly one looks chosen. "yl" later takes the password-screen branch
            // after the bill is created.
            case R.id.quick_sele:
                ((ImageView) findViewById(R.id.wx_pay))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.zfb_pay))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.quick_pay))
                        .setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.cash_pay))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.fenz_pay))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.yuanz_pay))
                        .setImageResource(R.drawable.choice_b);
                payType = "yl";
                break;
            // Mirror of the height_car case: the rental option becomes selected and type goes back
            // to "1".
            case R.id.rental_car:
                rental_no_selected.setVisibility(View.GONE);
                rental_the_selected.setVisibility(View.VISIBLE);
                high_no_selected.setVisibility(View.VISIBLE);
                high_the_selected.setVisibility(View.GONE);
                type = "1";
                break;
            // Selects WeChat; marginMoneyBillsByUser routes "wx" to wxPay.
            case R.id.wx_sele:
                ((ImageView) findViewById(R.id.wx_pay))
                        .setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.zfb_pay))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.quick_pay))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.cash_pay))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.fenz_pay))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.yuanz_pay))
                        .setImageResource(R.drawable.choice_b);
                payType = "wx";
                break;
            // Selects Alipay; marginMoneyBillsByUser routes "zfb" to zfbPay.
            case R.id.zfb_sele:
                ((ImageView) findViewById(R.id.wx_pay))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.zfb_pay))
                        .setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.quick_pay))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.cash_pay))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.fenz_pay))
                        .setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.yuanz_pay))
                        .setImageResource(R.drawable.choice_b);
                payType = "zfb";
                break;
            default:
                break;
        }
    }

    /**
     * The positive button opens ModifyPawActivity with the amount and a returnPage of "524", using
     * CLEAR_TOP. This activity is not finished, so the user can come back to it. The negative
     * button only dismisses the dialog.
     */
    private void showExitFranchiseDialog() {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(
                        "您的账户余额首次使用需要设置安全密码,是否启用?")
                .setPositiveButton("马上启用",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent();
                                intent.setClass(SelectModeActivity.this,
                                        ModifyPawActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("money", money);
                                intent.putExtra("returnPage", "524");
                                startActivity(intent);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        }).show();
    }

    /**
     * Informational dialog with a single dismiss button; nothing else changes.
     */
    private void NoBond() {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("暂不支持余额充值保证金")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        }).show();
    }

    /**
     * Sends the user id and the current type. On result 1 it reads the order id from the "data"
     * field and routes on payType: "wx" and "zfb" go to their pay methods, and anything else (here
     * "yl") opens ModifyPawActivity with payType, type, the order id and flag "6". Any exception
     * while parsing is caught and printed, so a malformed reply shows nothing to the user.
     */
    private void marginMoneyBillsByUser() {
        YueDongHttpPost.marginMoneyBillsByUser(Global.ID, type,
                new YueDongHttpPostCallback() {

                    @Override
                    public void callBack(final String json) {
                        // The reply can arrive after the user has left the screen. Returning here
                        // avoids showing toasts or starting activities from a finishing activity.
                        if (isFinishing())
                            return;
                        // runOnUiThread posts the work to the main thread, where views and toasts
                        // must be used.
                        SelectModeActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ServerAnswer sa;
                                try {
                                    sa = new ServerAnswer(json);
                                    if (sa.result == 1) {
                                        Global.showToast(SelectModeActivity.this, sa.msg);
                                        String orderId = sa.obj
                                                .getString("data");
                                        if (payType.equals("wx")) {
                                            // 微信支付
                                            wxPay(orderId);
                                        } else if (payType.equals("zfb")) {
                                            // 支付宝支付
                                            zfbPay(orderId);
                                        } else {
                                            // CLEAR_TOP makes an existing ModifyPawActivity above
                                            // it in the task come to the front instead of a new
                                            // copy stacking on top.
                                            Intent intent = new Intent();
                                            intent.setClass(SelectModeActivity.this, ModifyPawActivity.class);
                                            intent.putExtra("payType", payType);
                                            intent.putExtra("type", type);
                                            intent.putExtra("orderId", orderId);
                                            intent.putExtra("flag", "6");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Global.showToast(SelectModeActivity.this, sa.msg);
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
     * First records the order id, with code "8", in the shared Global.payInfo. It then requests
     * WeChat payment parameters for that order and, on result 1, copies them into a PayReq that
     * Global.api.sendReq passes to WeChat. A missing key makes getString throw, which is caught
     * and printed, so no request is sent.
     */
    private void wxPay(String rec) {
        Global.payInfo = new PayInfo(rec, "8");
        YueDongHttpPost.pay(Global.ID, rec, "wx", "", "", "", "",
                new YueDongHttpPostCallback() {

                    @Override
                    public void callBack(final String json) {
                        if (isFinishing())
                            return;
                        SelectModeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ServerAnswer sa;
                                try {
                                    sa = new ServerAnswer(json);
                                    if (sa.result == 1) {
                                        // This local json shadows the raw reply string that the
                                        // callback received.
                                        JSONObject json = sa.getDataObject();
                                        PayReq req = new PayReq();// 微信支付请求类
                                        req.appId = json.getString("appid");
                                        req.partnerId = json
                                                .getString("partnerid");
                                        req.prepayId = json
                                                .getString("prepayid");
                                        req.sign = json.getString("sign");
                                        req.nonceStr = json
                                                .getString("noncestr");
                                        req.timeStamp = json
                                                .getString("timestamp");
                                        // WeChat app payment expects this fixed package value
                                        // rather than one from the server.
                                        req.packageValue = "Sign=WXPay";
                                        Global.api.sendReq(req);
                                    } else {
                                        Global.showToast(SelectModeActivity.this, sa.msg);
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
     * Stores Global.payInfo the same way as wxPay, then requests Alipay data for the order. The
     * whole reply string is passed to PayOptions.payV2 as it stands; no ServerAnswer parsing
     * happens in this path.
     */
    private void zfbPay(String rec) {
        Global.payInfo = new PayInfo(rec, "8");
        YueDongHttpPost.pay(Global.ID, rec, "zfb", "", "", "", "",
                new YueDongHttpPostCallback() {
                    @Override
                    public void callBack(final String json) {
                        if (isFinishing())
                            return;
                        SelectModeActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                PayOptions payOptions = new PayOptions(SelectModeActivity.this);
                                payOptions.payV2(SelectModeActivity.this,json);
                            }
                        });

                    }
                });
    }

    /**
     * Invoked by MyDialogFragment through the CallBack registered with setCallBack in the next
     * case of onClick.
     */
    @Override
    public void callBack(String result) {
        if (result.equals("1")){

        }
    }
}
