/*
 * Handles new-account registration: the user enters a phone number, requests an SMS code, types a
 * password twice plus an optional photo_num value, then submits. Requesting a code disables the
 * code button until the server answers; on success a TimeCount built with 60000 ms, 1000 ms steps
 * and that button is started. Submitting validates the fields in order, disables the register
 * button and arms a 20-second timeout through countRegitTime. The server reply cancels that
 * timeout through endRegitTime before showing the result. onStop cancels both the countdown and
 * any pending timeout.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.CustomProgressBar;
import cn.zaldarix.createshare.ntool.KeyboardResizeWorkaround;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;
import cn.zaldarix.createshare.ntool.TimeCount;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText e_register;
    private EditText e_checkCode;
    private TextView t_checkCode;
    private EditText repeat_num1;
    private EditText repeat_num2;
    private EditText photo_num;
    private CustomProgressBar progressBar;
    private CustomProgressBar progress;
    private SuperButton btn_register;
    private TextView gongchuang;
    private EditText et_password;
    /**
     * Countdown for the SMS button, created for each successful code request and cancelled in
     * onStop.
     */
    private TimeCount timer;
    /**
     * Timeout task for a registration request; it and the handler below are created lazily by
     * countRegitTime and reset to null by endRegitTime.
     */
    private Runnable runnable;
    private Handler handler;
    private TextView btnToLogin;
    private int keyHeight = 0;
    private float scale = 0;
    private boolean isFinish = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        KeyboardResizeWorkaround.assistActivity(this);
        initLoginView();
    }

    //初始化View
    private void initLoginView() {
            KeyboardResizeWorkaround.assistActivity(this);
            // A third of the screen height, e.g. 640 for a display 1920 pixels tall.
            keyHeight = this.getResources().getDisplayMetrics().heightPixels / 3;
            content = findViewById(R.id.content);
            service = findViewById(R.id.service);
            progressBar = (CustomProgressBar) findViewById(R.id.progress);
            btn_register = (SuperButton) findViewById(R.id.btn_register);
            btn_register.setOnClickListener(this);
            e_register = (EditText) findViewById(R.id.et_phoneNumber);
            gongchuang = (TextView) findViewById(R.id.gongchuang);
            gongchuang.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            repeat_num1 = (EditText) findViewById(R.id.ed_passwordNum1);
            repeat_num2 = (EditText) findViewById(R.id.ed_passwordNum2);
            e_checkCode = (EditText) findViewById(R.id.et_checkNum);
            t_checkCode = (TextView) findViewById(R.id.tv_getCheckCode);
            t_checkCode.setOnClickListener(this);
            photo_num = (EditText) findViewById(R.id.photo_num);

    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.tv_getCheckCode :
                String phoneNum = e_register.getText().toString().trim();
                // Only the length is checked: any trimmed string of 11 or more characters is
                // accepted, so an 11-digit number passes and a 10-digit one is rejected.
                if (!phoneNum.equals("")&&phoneNum.length()>=11) {
                    t_checkCode.setText("获取中...");
                    // Disabling before the request keeps repeated taps from sending several SMS
                    // requests while one is pending.
                    t_checkCode.setEnabled(false);
                    YueDongHttpPost.send_sms(phoneNum, new YueDongHttpPostCallback() {
                        @Override
                        public void callBack(final String json) {
                            if (RegisterActivity.this.isFinishing()) {
                                //界面已销毁,关闭回调
                                return;
                            }
                            RegisterActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On success the button stays disabled and the countdown takes
                                    // over its text; on failure it is re-enabled with 重新获取 so the
                                    // user can retry.
                                    if(Global.getResultFromJson(json)){
                                        alert(Global.getMessageFromJson(json));
                                        timer = new TimeCount(60000, 1000, t_checkCode);
                                        timer.start();
                                    }else {
                                        t_checkCode.setText("重新获取");
                                        t_checkCode.setEnabled(true);
                                        alert(Global.getMessageFromJson(json));
                                    }
                                }
                            });
                        }
                    });
                } else {
                    t_checkCode.setEnabled(true);
                    alert("请输入正确手机号码");
                }
                break;
            case R.id.btn_register:
                String checkCode  = e_checkCode.getText().toString().trim();
                String repeatPassword = repeat_num1.getText().toString().trim();
                String repeatPassword1 = repeat_num2.getText().toString().trim();
                // Unlike the code and passwords, the phone number and photo_num are not trimmed,
                // so surrounding spaces count toward the 11-character check and are sent to the
                // server.
                String register = e_register.getText().toString();
                String photonum = photo_num.getText().toString();
                // Checks run in this order and stop at the first failure: phone, code, password
                // length, password match. For example, a 5-character password fails before the two
                // entries are compared.
                if (TextUtils.isEmpty(register) || register.length() < 11) {
                    alert("请输入正确手机号！");
                    progressBar.setVisibility(View.GONE);
                    return;
                } else {
                    if (TextUtils.isEmpty(checkCode)) {
                        alert("请输入验证码！");
                        progressBar.setVisibility(View.GONE);
                        return;
                    } else {
                        // Lengths of 6 and above pass; 5 or fewer are rejected.
                        if (repeatPassword.length() < 6) {
                            alert("请输入六位以上密码");
                            progressBar.setVisibility(View.GONE);
                            return;
                        } else {
                            if (!repeatPassword.equals(repeatPassword1)) {
                                alert("两次密码输入不一致");
                                progressBar.setVisibility(View.GONE);
                                return;
                            } else {
                                if(photonum.equals("")){
                                    photonum = "";
                                }else {
                                    photonum = photonum;
                                }
                                btn_register.setText("注册中...");
                                btn_register.setEnabled(false);
                                // Arms a 20000 ms timeout that hides the progress bar and shows
                                // 注册超时 if no reply arrives first.
                                countRegitTime(20 * 1000);
                                YueDongHttpPost.register(register, repeatPassword, checkCode, photonum, new YueDongHttpPostCallback() {
                                    @Override
                                    public void callBack(final String json) {
                                        if (RegisterActivity.this.isFinishing()) {
                                            //界面已销毁,关闭回调
                                            return;
                                        }
                                        RegisterActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Cancels the timeout first so the timer cannot
                                                    // report 注册超时 after the reply was handled.
                                                    endRegitTime();
                                                    ServerAnswer sa = new ServerAnswer(json);
                                                    // Success is read from the raw JSON through Global,
                                                    // while the toast text comes from the parsed
                                                    // ServerAnswer.
                                                    if (Global.getResultFromJson(json)) {
                                                        alert(Global.getMessageFromJson(json));
                                                        btn_register.setText("注册成功");
                                                        Global.showToast(RegisterActivity.this, sa.msg);
                                                        // LoginPageActivity is started on top of this
                                                        // screen, which stays in the back stack.
                                                        Intent intent = new Intent(RegisterActivity.this, LoginPageActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        alert(Global.getMessageFromJson(json));
                                                        btn_register.setText("注册");
                                                        progressBar.setVisibility(View.GONE);
                                                        Global.showToast(RegisterActivity.this, sa.msg);
                                                    }
                                                    // Re-enabled on both outcomes so the form can be
                                                    // submitted again.
                                                    btn_register.setEnabled(true);
                                                } catch (Exception e) {
                                                    // Any exception while handling the reply restores
                                                    // the button and hides the progress bar so the form
                                                    // does not stay locked.
                                                    e.printStackTrace();
                                                    btn_register.setText("注册");
                                                    progressBar.setVisibility(View.GONE);
                                                    btn_register.setEnabled(true);
                                                    alert(Global.getMessageFromJson(json));
                                                }
                                            }
                                        });
                                    }
                                });
                                // Reached only when every check passed; each failing branch
                                // returns before it.
                                break;
                            }

                        }
                    }
                }
            case  R.id.toChangePassword2:
                Intent intent = new Intent(RegisterActivity.this, Bind_Telephone_step1Activity.class);
                // Opens the first phone-binding step and expects a result under request code
                // Global.MAINACTIVITY.
                startActivityForResult(intent, Global.MAINACTIVITY);
                break;
            case R.id.toLoginView:
                finish();
                break;
        }
    }


    private void alert(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Creates the Handler and the timeout Runnable on first use, then posts the Runnable to run
     * after time milliseconds.
     */
    public void countRegitTime(long time) {
        progressBar.setVisibility(View.VISIBLE);
        if (handler == null) {
            handler = new Handler();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Skips the UI work if the activity is already finishing when the delay ends.
                    if (RegisterActivity.this.isFinishing()) {
                        //界面已销毁,关闭回调
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    Global.showToast(RegisterActivity.this, "注册超时");
                }
            };

        }
        handler.postDelayed(runnable, time);
    }

    public void endRegitTime() {
        progressBar.setVisibility(View.GONE);
        if (handler != null) {
            handler.removeCallbacks(runnable);
            // removeCallbacksAndMessages(null) clears every pending task on this handler; nulling
            // both fields makes the next countRegitTime build fresh ones.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            runnable = null;
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen cancels the registration timeout and the SMS countdown so neither
        // touches the views afterwards.
        endRegitTime();
        if (timer != null) {
            timer.cancel();
        }
        super.onStop();
    }
    View content;
    View service;
    ImageView logo;
    ScrollView mScrollView;
}
