/*
 * Shows a payment screen where the user picks WeChat, Alipay or the in-app wallet and then taps
 * pay. Each option row records its choice as a string code in pay_type, and the pay button reads
 * that code later. A press of pay first passes a fast-click check and then branches on
 * Global.HASPASSWORD: "1" dispatches by pay_type, and "0" offers to set up a security password.
 * The WeChat and Alipay paths both store Global.payInfo and post a pay request for order_id. Their
 * server replies are dropped if the activity is finishing; otherwise they are handled on the UI
 * thread.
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

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

/**
 * 支付
 */
public class PayActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialogFragment.CallBack {

    private MyDialogFragment dialogFragment = null;


    private boolean isSelect = false; // 选择支付方式
    /**
     * Starts at "-1", which matches no branch in onClick, so pressing pay before choosing a method
     * does nothing when HASPASSWORD is "1".
     */
    private String pay_type = "-1"; // 1 微信 2支付宝 3分子钱包
    /**
     * Only displayed, as "¥199"; the pay requests below do not send it.
     */
    private String fee = "199";
    private TextView pay_btn;

    private String order_id;
    /**
     * Forwarded unchanged into PayInfo, and to the password screen under the extra key "flags".
     */
    private String flag;

    private RelativeLayout left;
    private LinearLayout fenzi_pay;
    private String payType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog);
        // Both extras are read once here; getStringExtra gives null for a missing key, and that
        // null is then passed along as is.
        order_id = getIntent().getStringExtra("order_id");
        flag = getIntent().getStringExtra("flag");
        intView();

    }

    /**
     * Wires the pay button, the three option rows and the back region to onClick, and writes the
     * fixed fee into the fee label.
     */
    private void intView() {
        findViewById(R.id.pay_btn).setOnClickListener(this);
        findViewById(R.id.zfb_isSelect).setOnClickListener(this);
        findViewById(R.id.weixin_isSelect).setOnClickListener(this);
        TextView fee_ = (TextView) findViewById(R.id.fee);
        fee_.setText("¥" + fee);
        left = findViewById(R.id.left);
        left.setOnClickListener(this);
        fenzi_pay =  findViewById(R.id.fenzi_pay);
        fenzi_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                // A false result from Check.isFastClick is treated as a repeated tap: a toast is
                // shown and no payment starts.
                if (!Check.isFastClick()) {
                    Global.showToast(PayActivity.this, "您点击的频率太快啦~");
                    return;
                }

                // Matched as a string; any value other than "1" or "0" makes the pay button
                // silently do nothing.
                if(Global.HASPASSWORD.equals("1")  ){
                    if (pay_type.equals("1")) {

                        wxPay();

                    } else if (pay_type.equals("2")) {
                        zfbPay();

                    }else if(pay_type.equals("3")  ){
                        Intent intent = new Intent();
                        intent.setClass(PayActivity.this, ModifyPawActivity.class);
                        intent.putExtra("payType","molecular");
                        intent.putExtra("orderId",order_id);
                        intent.putExtra("flag","8");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }else if(Global.HASPASSWORD.equals("0")){
                    showExitFranchiseDialog();
                }



                break;
            // Each option row sets its own tick image to choice_g and the other two to choice_b
            // before storing its code, so the visible tick always matches pay_type.
            case R.id.zfb_isSelect:

                ((ImageView) findViewById(R.id.zfb_select_img)).setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.wx_select_img)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.fenzi_img)).setImageResource(R.drawable.choice_b);
                pay_type = "2";
                break;
            case R.id.weixin_isSelect:

                ((ImageView) findViewById(R.id.wx_select_img)).setImageResource(R.drawable.choice_g);
                ((ImageView) findViewById(R.id.zfb_select_img)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.fenzi_img)).setImageResource(R.drawable.choice_b);
                pay_type = "1";
                break;

            case R.id.left:
                finish();
                break;

            case R.id.fenzi_pay:
                ((ImageView) findViewById(R.id.zfb_select_img)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.wx_select_img)).setImageResource(R.drawable.choice_b);
                ((ImageView) findViewById(R.id.fenzi_img)).setImageResource(R.drawable.choice_g);
                pay_type = "3";
                break;


            default:

                break;
        }

    }


    @Override
    public void callBack(String flag) {


    }
    /**
     * Offered when no security password is set; the positive button opens ModifyPawActivity with
     * the flag, the order id and returnPage "522", and the negative button only closes the dialog.
     */
    private void showExitFranchiseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("您的账户余额首次使用需要设置安全密码,是否启用?");
        builder.setPositiveButton("马上启用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(PayActivity.this, ModifyPawActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("flags",flag);
                        intent.putExtra("orderId",order_id);
                        intent.putExtra("returnPage","522");
                        startActivity(intent);

                    }
                }
        );
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }



    /**
     * Sends channel "wx" with four empty extra arguments; Global.payInfo is replaced before the
     * request, so it holds this order even if no reply arrives.
     */
    private void wxPay() { //微信支付
        Global.payInfo = new PayInfo(order_id, flag);
        YueDongHttpPost.pay(Global.ID, order_id, "wx", "", "", "", "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                // A reply that arrives after the screen started closing is ignored, so no toast or
                // SDK call comes from a dying activity.
                if (isFinishing()) {
                    return;
                }

                PayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            // On result 1, the six signed fields from the data object are copied
                            // into a PayReq and handed to the WeChat SDK through Global.api; a
                            // missing key makes getString throw, which is caught and printed, so
                            // then neither the SDK call nor a toast happens.
                            if (serverAnswer.result == 1) {
                                JSONObject dataobject = serverAnswer.getDataObject();
                                PayReq payReq = new PayReq();
                                payReq.appId = dataobject.getString("appid");
                                payReq.partnerId = dataobject.getString("partnerid");
                                payReq.prepayId = dataobject.getString("prepayid");
                                payReq.sign = dataobject.getString("sign");
                                payReq.nonceStr = dataobject.getString("noncestr");
                                payReq.timeStamp = dataobject.getString("timestamp");
                                payReq.packageValue = "Sign=WXPay";
                                Global.api.sendReq(payReq);


                            } else {
                                // Any other result shows the server's msg text.
                                Global.showToast(PayActivity.this, serverAnswer.msg);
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
     * Same flow with channel "zfb", except the raw reply JSON goes straight to PayOptions.payV2
     * without the result being checked here.
     */
    private void zfbPay() { //支付宝支付
        Global.payInfo = new PayInfo(order_id, flag);
        YueDongHttpPost.pay(Global.ID, order_id, "zfb", "", "", "", "", new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                if (isFinishing()) {
                    return;
                }

                PayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PayOptions(PayActivity.this).payV2(PayActivity.this, json);

                    }
                });
            }
        });
    }


}
