/*
 * Password-recovery screen: the user enters a phone number, requests an SMS code, then submits,
 * and a successful check opens ModifyPawActivity. The get_code button sends the SMS request and,
 * on success, starts a 60-second TimeCount bound to that same button. The next button shows a
 * progress dialog and passes the phone and the second input field to checkTelAndCode. Each server
 * reply is ignored once the activity is finishing; otherwise it is handled on the UI thread. The
 * launching intent supplies the "flag" and "password" extras read in onCreate.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.TimeCount;

public class RPasswordActivity extends BaseActivity implements View.OnClickListener{

    private TextView next,get_code,v_2,v_1;
    private String phoneNumber, flag;
    private EditText password,phone;
    private TimeCount timer;
    private CustomProgressDialog dialog;
    private String  setPassword;// 设置支付密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_password);
        // The flag extra must be present, because intView calls flag.equals on it and an intent
        // without the extra throws there.
        flag = getIntent().getStringExtra("flag");
        setPassword=getIntent().getStringExtra("password");
        intView();
    }
    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("找回密码");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        v_1 = (TextView) findViewById(R.id.v_1);
        v_2 = (TextView) findViewById(R.id.v_2);
        phone = (EditText) findViewById(R.id.phone);
        // For "0" the v_1 text is hidden and v_2 shown; any other value keeps the layout's default
        // visibility.
        if (flag.equals("0")) {
            v_1.setVisibility(View.GONE);
            v_2.setVisibility(View.VISIBLE);
        }
        password = (EditText) findViewById(R.id.password);

        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        get_code = (TextView) findViewById(R.id.get_code);
        get_code.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;

            case R.id.get_code:// 获取验证码
                // The input is trimmed, so a number typed as only spaces counts as empty and is
                // rejected with a toast.
                phoneNumber = phone.getText().toString().trim();
                if (phoneNumber.equals("")) {
                    get_code.setEnabled(true);
                    alert("请输入手机号码");
                } else {
                    get_code.setText("获取中...");
                    // The button is disabled while the request is in flight, so repeated taps
                    // don't send several SMS requests.
                    get_code.setEnabled(false);
                    YueDongHttpPost.send_sms(phoneNumber, new YueDongHttpPostCallback() {
                        @Override
                        public void callBack(final String json) {
                            if (isFinishing()) {
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On success the server message is shown and a 60000 ms
                                    // countdown ticking every 1000 ms (60 ticks) starts on
                                    // get_code; on failure the button is re-enabled with retry
                                    // text.
                                    if (Global.getResultFromJson(json)) {
                                        alert(Global.getMessageFromJson(json));
                                        // Each successful request replaces the field, and
                                        // onDestroy cancels the timer held there.
                                        timer = new TimeCount(60000, 1000, get_code);
                                        timer.start();
                                    } else {
                                        get_code.setText("重新获取");
                                        get_code.setEnabled(true);
                                        alert(Global.getMessageFromJson(json));
                                    }
                                }
                            });
                        }
                    });
                }
                break;

            case R.id.next:
                String p = phone.getText().toString().trim();
                String password1 = password.getEditableText().toString().trim();
                // Both fields must be non-empty to submit. With a phone but an empty second field,
                // nothing happens and no dialog appears; an empty phone shows the toast.
                if (!p.equals("")) {
                    if (!password1.equals("")) {
                        // The dialog is kept in a field so that the reply handler in
                        // checkTelAndCode can dismiss it.
                        dialog = new CustomProgressDialog(this, "系统正在为您正在重置密码...", R.drawable.text_loading);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        checkTelAndCode(p, password1);
                    }
                } else {
                    Global.showToast(this,"验证码不能为空");
                }
                break;

            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so it stops updating get_code after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
    private void checkTelAndCode(final String tel, final String pwd) {
        YueDongHttpPost.checkcode(tel, pwd, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The dialog is dismissed before parsing, so it closes even when the
                            // reply can't be parsed and the exception is only printed.
                            dialog.dismiss();
                            final ServerAnswer answer = new ServerAnswer(json);
                            // On success ModifyPawActivity is opened with s_flag "1"; otherwise
                            // the server's msg is shown as a toast and the user stays on this
                            // screen.
                            if (answer.result == 1) {
                                Intent intent = new Intent();
                                intent.setClass(RPasswordActivity.this, ModifyPawActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("s_flag", "1");
                                startActivity(intent);
                            }else{
                                Global.showToast(RPasswordActivity.this,answer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    private void checkSecurityPhoneByUser(final String tel, final String pwd) {
        YueDongHttpPost.checkSecurityPhoneByUser(tel, pwd, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            final ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                Intent intent = new Intent();
                                intent.setClass(RPasswordActivity.this, ModifyPawActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("s_flag", "1");
                                startActivity(intent);
                                alert(answer.msg);
                            }else{
                                alert(answer.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    private void setFirstPayPassword(final String code, final String payPassword) {
        YueDongHttpPost.setFirstPayPassword(code, payPassword,setPassword, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            final ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                Global.HASPASSWORD="1";
                                Intent intent = new Intent();
                                intent.setClass(RPasswordActivity.this, AvigationOrActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }else{
                                alert(answer.msg);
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
     * Short toast used for the validation and server messages on this screen.
     */
    private void alert(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

}
