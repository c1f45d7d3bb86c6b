/*
 * Collects a six-digit payment password through a VerificationCodeView and uses it in one of three
 * ways. If the launching intent carries a "flag" extra, the screen is in payment mode: it pays an
 * order, then routes to a follow-up screen chosen by that flag. Without a flag, Global.HASPASSWORD
 * decides between the two password flows. "0" means setting a password for the first time. "1"
 * means changing it, which first checks the old password on the server and then reopens this
 * screen with s_flag "1" to collect the new one. Success dialogs report the user's choice back
 * through callBack(code), which picks the next screen.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.cusView.VerificationCodeView;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Implements MyDialogFragment.CallBack so the success dialogs created in pay() can hand a code
 * back to callBack() for navigation.
 */
public class ModifyPawActivity extends AppCompatActivity implements View.OnClickListener, MyDialogFragment.CallBack {
    /**
     * Progress dialog shared by the payment, old-password check and renewal requests; it is
     * created and shown just before each request and dismissed inside that request's callback.
     */
    private  CustomProgressDialog dialog;
    private  VerificationCodeView icv;
    private  LatLng location;
    private ArrayList<String> savePaw=new ArrayList<String>();
    /**
     * Extras copied from the launching intent and forwarded unchanged. extra starts as "" so it
     * has a value even when flags is neither "1" nor "16".
     */
    private  String flag,s_flag,returnPage,orderId,type,carTime,money,payType,flags,extra="",Intent_franchise,Intent_car_sun,Intent_third,Intent_car_day,Intent_price_day;
    private TextView  setting_password,r_password;
    private SuperButton next;
    /**
     * dialogFragment holds the most recent success dialog so the delayed charging callback can
     * dismiss it. handler is set only by chargeOpotian and cleared in onStop.
     */
    public MyDialogFragment dialogFragment=null;private Handler handler;
    private LocationManagerProxy mAMapLocationManager;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_paw);
        // A non-null flag switches the whole screen into payment mode, and its value later picks
        // the post-payment route in pay().
        flag = getIntent().getStringExtra("flag");
        payType = getIntent().getStringExtra("payType");
        s_flag=getIntent().getStringExtra("s_flag");
        money = getIntent().getStringExtra("money");
        // Flag "6" reads the type extra instead of carTime; every other flag value reads carTime.
        if (flag != null) {
            if (!flag.equals("6")) {
                carTime = getIntent().getStringExtra("carTime");
            } else if (flag.equals("6")) {
                type = getIntent().getStringExtra("type");
            }
        }
        returnPage=getIntent().getStringExtra("returnPage");
        orderId=getIntent().getStringExtra("orderId");
        flags=getIntent().getStringExtra("flags");
        // Flags "1" and "16" carry rental detail extras. onClick forwards them to
        // ModifyPawTwoActivity when returnPage is "520".
        if(flags!=null){
            if(flags.equals("1")||flags.equals("16")){
                extra=getIntent().getStringExtra("extra");
                Intent_franchise=getIntent().getStringExtra("Intent_franchise");
                Intent_car_sun=getIntent().getStringExtra("Intent_car_sun");
                Intent_third=getIntent().getStringExtra("Intent_third");
                Intent_car_day=getIntent().getStringExtra("Intent_car_day");
                Intent_price_day=getIntent().getStringExtra("Intent_price_day");
            }
        }
        intView();
    }
    /**
     * Wires the code input and sets the title, hint text, button label and visibility of the
     * retrieve-password link for the current mode.
     */
    private void intView(){
        icv = (VerificationCodeView) findViewById(R.id.icv);
        // Both callbacks copy the view's full content into password, so after any typing or
        // deleting the field matches what is on screen. onClick reads only this field.
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                Log.i("icv_input", String.valueOf(icv.getInputContent().length()));
                password=icv.getInputContent();
            }

            @Override
            public void deleteContent() {
                Log.i("icv_delete", String.valueOf(icv.getInputContent().length()));
                password=icv.getInputContent();
            }
        });
        setting_password=(TextView)findViewById(R.id.setting_password);
        next=(SuperButton)findViewById(R.id.next);
        r_password=(TextView)findViewById(R.id.r_password);r_password.setOnClickListener(this);
        // In payment mode the retrieve-password link is hidden and the button confirms payment.
        if (flag != null) {
            TextView title = (TextView) findViewById(R.id.nav_title);
            title.setText("请输入支付密码");
            setting_password.setText("请输入支付密码");
            next.setText("确认支付");
            r_password.setVisibility(View.GONE);
        }else{
            // In change mode, s_flag "0" is the step where the old password is entered, so the
            // retrieve link is shown. s_flag "1" is the step where the new password is entered, so
            // the link is hidden.
            if(Global.HASPASSWORD.equals("1")){
                TextView title = (TextView) findViewById(R.id.nav_title);
                title.setText("修改支付密码");
                if(s_flag.equals("0")){
                    setting_password.setText("温馨提示:修改系统支付密码,建议勿与银行卡取款密码相同");
                    r_password.setVisibility(View.VISIBLE);
                }else if(s_flag.equals("1")){
                    setting_password.setText("请输入您要修改的新密码");
                    r_password.setVisibility(View.GONE);
                }
            }else if(Global.HASPASSWORD.equals("0")){
                TextView title = (TextView) findViewById(R.id.nav_title);
                title.setText("设置支付密码");
                setting_password.setText("温馨提示:设置系统支付密码,建议勿与银行卡取款密码相同");
                r_password.setVisibility(View.GONE);
            }
            next.setText("完成");
        }

        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next.setOnClickListener(this);
    }
    /**
     * Starts as "" so that pressing the button before any input hits the empty check in onClick.
     */
    private String password="";
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region://左上角返回按钮
                finish();
                break;
            case R.id.r_password://找回密码
                Intent intent1=new Intent();
                intent1.setClass(this,RPasswordActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing RPasswordActivity on the back stack
                // rather than stacking a new one; flag "0" is passed for that screen to interpret.
                intent1.addFlags(intent1.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("flag","0");
                startActivity(intent1);
                break;
            case R.id.next://完成按钮
                // When Check.isFastClick() returns false, the press is rejected with a toast and
                // nothing else runs.
                if(!Check.isFastClick()){
                    Global.showToast(ModifyPawActivity.this, "您点击的频率太快啦~");
                    return;
                }
                // The empty check covers every mode. Payment mode then sends the password without
                // the six-character length check that the two password flows apply.
                if(password.equals("")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                Toast.makeText(ModifyPawActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    // The progress dialog is shown before the request so the user cannot act
                    // during payment; pay()'s callback dismisses it on every outcome.
                    if(flag!=null){
                        dialog = new CustomProgressDialog(this, "交易进行中,请稍后...",R.drawable.text_loading);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        pay(password);
                    }else{
                        // Setting a first password needs exactly six characters. The password is
                        // passed to ModifyPawTwoActivity together with return context keyed by
                        // returnPage. For example, returnPage "524" with money "30" yields extras
                        // password, returnPage "524" and money "30".
                        if(Global.HASPASSWORD.equals("0")){
                            if(password.equals("")||password.length()!=6){
                                Global.showToast(ModifyPawActivity.this, "请检查当前输入是否为空或者不满六位数字");
                            }else{
                                Intent intent=new Intent();
                                intent.setClass(this, ModifyPawTwoActivity.class);
                                intent.putExtra("password",password);
                                // "520" forwards orderId and flags, plus the rental extras when
                                // flags is "1" or "16". "521" and "522" forward orderId, money and
                                // flags. "523" forwards only returnPage. Any other value adds no
                                // return context.
                                if(returnPage!=null){
                                    if(returnPage.equals("520")){
                                        intent.putExtra("returnPage",returnPage);
                                        intent.putExtra("orderId",orderId);
                                        intent.putExtra("flags",flags);
                                        if(flags.equals("1")||flags.equals("16")){
                                            intent.putExtra("extra",extra);
                                            intent.putExtra("Intent_franchise",Intent_franchise);
                                            intent.putExtra("Intent_car_sun",Intent_car_sun);
                                            intent.putExtra("Intent_third",Intent_third);
                                            intent.putExtra("Intent_car_day",Intent_car_day);
                                            intent.putExtra("Intent_price_day",Intent_price_day);
                                        }
                                    }else if(returnPage.equals("521")){
                                        intent.putExtra("returnPage",returnPage);
                                        intent.putExtra("orderId",orderId);
                                        intent.putExtra("money",money);
                                        intent.putExtra("flags",flags);
                                    }else if(returnPage.equals("522")){
                                        intent.putExtra("returnPage",returnPage);
                                        intent.putExtra("orderId",orderId);
                                        intent.putExtra("money",money);
                                        intent.putExtra("flags",flags);
                                    }else if(returnPage.equals("523")){
                                        intent.putExtra("returnPage",returnPage);
                                    }else if(returnPage.equals("524")){
                                        intent.putExtra("returnPage",returnPage);
                                        intent.putExtra("money",money);
                                    }
                                }
                                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }else if(Global.HASPASSWORD.equals("1")){
                            // Changing the password applies the same six-character rule before
                            // anything is sent.
                            if(password.equals("")||password.length()!=6){
                                Global.showToast(ModifyPawActivity.this, "请检查当前输入是否为空或者不满六位数字");
                            }else{
                                // At s_flag "0" the entry is the old password and must pass the
                                // server check. At s_flag "1" the entry is the new password and
                                // goes straight to ModifyPawTwoActivity.
                                if(s_flag.equals("0")){
                                    dialog = new CustomProgressDialog(this, "正在检测旧密码...",R.drawable.text_loading);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                        checkOldPassword(password);
                                }else  if(s_flag.equals("1")){
                                    Intent intent=new Intent();
                                    intent.setClass(this, ModifyPawTwoActivity.class);
                                    intent.putExtra("password",password);
                                    intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
    /**
     * 核对旧密码
     */
    private void checkOldPassword(final  String pawss) {
        // The response callback may run off the UI thread, so the handling is posted with
        // runOnUiThread. The isFinishing() guard drops responses that arrive after the activity
        // has started closing.
        YueDongHttpPost.checkOldPassword(pawss, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                ModifyPawActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // On a result of 1, this same activity is started with s_flag "1", so
                            // the screen is reused to collect the new password. Any other result
                            // shows the server's message.
                            if (answer.result == 1) {
                                dialog.dismiss();
                                Intent intent=new Intent();
                                intent.setClass(ModifyPawActivity.this, ModifyPawActivity.class);
                                intent.putExtra("password", pawss);
                                intent.putExtra("s_flag", "1");
                                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Global.showToast(ModifyPawActivity.this, answer.msg);
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
    }
    /**
     * 使用支付密码支付订单
     */
    private void pay(final String password1){
        // Pays with the stored user id, order id and pay type plus the entered password. The three
        // other arguments are sent as empty strings.
        YueDongHttpPost.pay(Global.ID, orderId, payType, "", "", "", password1, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                ModifyPawActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                dialog.dismiss();
                                // Routing after a successful payment: "2" sends the charge-open
                                // command, "3" opens OverActivity and "4" opens
                                // CarRentalDetailsActivity. "6" opens BondActivity. "5", "7", "8",
                                // "11", "15" and "16" show a success dialog whose code returns
                                // through callBack(); "5" passes code "0", the rest pass their own
                                // value.
                                if(flag.equals("2")){
                                    openCharge();
                                }else if(flag.equals("3")){
                                    hourRent();
                                } else if(flag.equals("4")){
                                    dayRent();
                                }else if(flag.equals("5")){
                                    dialogFragment = MyDialogFragment.newInstance("0", "支付成功");
                                    dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                    dialogFragment.setCallBack(ModifyPawActivity.this);
                                }else if(flag.equals("6")){
                                    Intent intent=new Intent();
                                    intent.setClass(ModifyPawActivity.this,BondActivity.class);
                                    intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }else if(flag.equals("7")){
                                    dialogFragment = MyDialogFragment.newInstance("7", "支付成功");
                                    dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                    dialogFragment.setCallBack(ModifyPawActivity.this);
                                }else if( flag.equals("8")){
                                    dialogFragment = MyDialogFragment.newInstance("8", "支付成功");
                                    dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                    dialogFragment.setCallBack(ModifyPawActivity.this);
                                } else if( flag.equals("11")){
                                    dialogFragment = MyDialogFragment.newInstance("11", "支付成功");
                                    dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                    dialogFragment.setCallBack(ModifyPawActivity.this);
                                }else if(flag.equals("15")){
                                    dialogFragment = MyDialogFragment.newInstance("15", "支付成功");
                                    dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                    dialogFragment.setCallBack(ModifyPawActivity.this);
                                }else if(flag.equals("16")){
                                    dialogFragment = MyDialogFragment.newInstance("16", "支付成功");
                                    dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                    dialogFragment.setCallBack(ModifyPawActivity.this);
                                }
                            } else {
                                dialog.dismiss();
                                Global.showToast(ModifyPawActivity.this, answer.msg);
                                // When the failure message equals the set-password prompt, the
                                // user is also sent to SettingActivity with s_flag "0" after the
                                // toast.
                                if(answer.msg.equals("请设置支付密码")){
                                    Intent intent=new Intent();
                                    intent.setClass(ModifyPawActivity.this,SettingActivity.class);
                                    intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("s_flag","0");
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    /**
     * Shows the charging success dialog, then passes a callback and 5000 to Global.newHandler.
     * That callback opens AvigationOrActivity with flag "0" and dismisses the dialog. The returned
     * Handler is stored so onStop can remove its pending callbacks and messages.
     */
    private void chargeOpotian() {
        dialogFragment = MyDialogFragment.newInstance("支付成功");
        dialogFragment.show(getSupportFragmentManager(), "支付成功，正在充电");
        dialogFragment.setCallBack(this);
        handler = Global.newHandler(this, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                ModifyPawActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ModifyPawActivity.this, AvigationOrActivity.class);
                        intent.putExtra("flag", "0");
                        startActivity(intent);
                        dialogFragment.dismiss();
                    }
                });
            }
        }, 5000);
    }
    /**
     * 充电发送指令
     */
    private void openCharge() {
        // Runs after a successful flag "2" payment, once the progress dialog is already dismissed,
        // so no dialog is shown here. A result of 1 moves on to chargeOpotian; otherwise the
        // server message is shown.
        YueDongHttpPost.carchargeOpenByOrder(Global.ID,new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // Same guard as the other requests: a response that arrives while the activity is
                // finishing is ignored.
                if (isFinishing()) {
                    return;
                }
                ModifyPawActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                chargeOpotian();
                            } else {
                                Global.showToast(ModifyPawActivity.this, answer.msg);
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
     * Opens the rental details screen with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance on the
     * back stack is reused rather than stacked.
     */
    private void dayRent() {
        Intent intent=new Intent();
        intent.setClass(this,CarRentalDetailsActivity.class);
        intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Opens OverActivity with flag "0"; no clear-top flag is added here.
     */
    private void hourRent() {
        Intent intent=new Intent();
        intent.setClass(this,OverActivity.class);
        intent.putExtra("flag","0");
        startActivity(intent);
    }
    /**
     * 租车续租接口
     */
    private  void carrentalCarDayRenewal(){
        // Started from callBack("15") after that method shows its progress dialog. Each branch
        // below, including the parse failure, dismisses that dialog.
        YueDongHttpPost.carrentalCarDayRenewal(orderId,"",new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                ModifyPawActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // On success, the server message is shown and the rental details
                            // screen is reopened with clear-top.
                            if (answer.result == 1) {
                                dialog.dismiss();
                                Global.showToast(ModifyPawActivity.this,answer.msg);
                                Intent intent=new Intent();
                                intent.setClass(ModifyPawActivity.this,CarRentalDetailsActivity.class);
                                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                dialog.dismiss();
                                Global.showToast(ModifyPawActivity.this, answer.msg);
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    @Override
    public void callBack(String code) {
        // Code "0" comes from the flag "5" payment. It opens Sctivity with the pending commodity
        // order id if Global.commodity_order_id is non-empty, otherwise AvigationOrActivity with
        // flag "2".
        if (code.equals("0")) {
            if (!Global.commodity_order_id.equals("")) {
                Intent i = new Intent(this, Sctivity.class);
                i.putExtra("order_id", Global.commodity_order_id);
                startActivity(i);
            } else {
                Intent intent = new Intent(this, AvigationOrActivity.class);
                intent.putExtra("flag", "2");
                startActivity(intent);
            }
        } else if (code.equals("2")) {
            Intent intent = new Intent();
            intent.setClass(this, PayActivity.class);
            intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if (code.equals("8")) {
            Intent intent = new Intent();
            intent.setClass(this, UserIActivity.class);
            intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if(code.equals("7")){
            Intent intent=new Intent();
            intent.setClass(this,OrderActivity.class);
            intent.putExtra("flag","0");
            intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if(code.equals("11")){
            Intent intent=new Intent();
            intent.setClass(this,ChargeActivity.class);
            intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("order_id",orderId);
            startActivity(intent);
        }else if(code.equals("16")){
            Intent intent=new Intent();
            intent.setClass(this,CarRentalDetailsActivity.class);
            intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if(code.equals("15")){
            dialog = new CustomProgressDialog(this, "系统正在为您办理续租服务，请稍后...",R.drawable.text_loading);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            carrentalCarDayRenewal();
        }
    }
    /**
     * Removing every pending callback and message stops the delayed navigation queued by
     * chargeOpotian from firing once the activity is no longer visible. Nulling the field makes a
     * later onStop skip this step.
     */
    public void onStop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onStop();
    }
}
