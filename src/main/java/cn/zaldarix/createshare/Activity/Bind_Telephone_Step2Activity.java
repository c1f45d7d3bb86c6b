/*
 * Second step of binding a phone number: it shows the number passed in as "TelNum", mirrors a
 * typed verification code into four boxes, and submits that code to the server. Typing goes into a
 * hidden EditText, and its TextWatcher copies the first characters into the four TextViews and
 * marks the latest filled box red. Timer threads send numbered messages to a Handler on the main
 * thread to show, count down and hide a resend popup. The send button shares the secondsElapsed
 * counter with that countdown. A successful code check opens step 3 and forwards the phone number
 * and the "flag1" extra.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarCompat;

import java.util.Timer;
import java.util.TimerTask;

public class Bind_Telephone_Step2Activity extends BaseActivity implements View.OnClickListener {
    private EditText hiddenEditText;
    private TextView serificationCodeText1;
    private TextView serificationCodeText2;
    private TextView serificationCodeText3;
    private TextView serificationCodeText4;
    private RelativeLayout popup;
    private TextView popupText;
    private Handler handler;
    private String mobilePhone;
    /**
     * Seconds counted since the countdown started, raised by one per arg1 3 message. It starts at
     * 0 and goes back to 0 only when a new code request succeeds. The popup shows 60 minus this
     * value, e.g. 45 after 15 ticks.
     */
    private int secondsElapsed;
    /**
     * Timer for the one-shot 3-second hide of the popup.
     */
    private Timer timer1;
    /**
     * Holds whichever show or tick timer was started last; displayPopupAndSetText cancels it
     * before replacing it.
     */
    private Timer timer2;
    /**
     * Received as "flag1" and passed on to step 3 as "flag2"; this screen only forwards it.
     */
    private String flag2;
    /**
     * Code read from the hidden field when button2 is tapped and sent by checkTelAndCode.
     */
    private String Scode;
    private Button button2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_telephone_step2);
        StatusBarCompat.setStatusTextDark(this); //状态栏主题
        Intent intent = getIntent();
        mobilePhone = intent.getStringExtra("TelNum");
        flag2 = intent.getStringExtra("flag1");

        TextView title = (TextView) findViewById(R.id.nav_title);
        title.setText("输入验证码");


        findViewById(R.id.nav_left_region).setOnClickListener(this);
        TextView telNumber = (TextView) findViewById(R.id.bind_num_page_TelNumber);//获取ID
        TextView sendbtn = (TextView) findViewById(R.id.bind_num_page_sendbtn);
        this.serificationCodeText1 = (TextView) this.findViewById(R.id.seritication_code_text1); //(四)数值显示控件
        this.serificationCodeText2 = (TextView) this.findViewById(R.id.seritication_code_text2); //(四)数值显示控件
        this.serificationCodeText3 = (TextView) this.findViewById(R.id.seritication_code_text3); //(四)数值显示控件
        this.serificationCodeText4 = (TextView) this.findViewById(R.id.seritication_code_text4); //(四)数值显示控件
        hiddenEditText = (EditText) this.findViewById(R.id.bind_number_serification);       //(四)隐藏的EditText
        popup = (RelativeLayout) this.findViewById(R.id.bing_number_popup);                  //(五)弹出框
        popupText = (TextView) this.findViewById(R.id.bing_number_popup_text);              //(五)弹出框
        this.serificationCodeText1.setOnClickListener(this);
        this.serificationCodeText2.setOnClickListener(this);
        this.serificationCodeText3.setOnClickListener(this);
        this.serificationCodeText4.setOnClickListener(this);
        sendbtn.setOnClickListener(this);//该按钮添加监听事件
        telNumber.setText(mobilePhone);
        button2 = (Button) findViewById(R.id.button2);
        button2.setOnClickListener(this);

        //处理输入事件
        //(五)发送验证码后弹出框显示与隐藏
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (msg.arg1 == 1) {
                    popup.setVisibility(View.GONE);
                    super.handleMessage(msg);
                }
                if (msg.arg1 == 2) {
                    popup.setVisibility(View.VISIBLE);
                    popupText.setText("验证码已发送至你的手机，" + (60 - secondsElapsed) + "秒后可重新获取！");
                    super.handleMessage(msg);
                }
                if (msg.arg1 == 3) {
                    secondsElapsed++;
                    // Ticking stops once 60 seconds are reached; from then on a send tap requests
                    // a new code instead of showing the popup.
                    if (secondsElapsed >= 60 && timer2 != null) {
                        timer2.cancel();
                    }
                    popupText.setText("验证码已发送至你的手机，" + (60 - secondsElapsed) + "秒后可重新获取！");
                    super.handleMessage(msg);
                }
            }

        };
        //TextView中数值的改变 (四)
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Boxes are refilled before recoloring so that both follow the current length of
                // the hidden field.
                handleString(hiddenEditText);
                changeTextAllBorderColor(hiddenEditText);
            }

        };

        this.hiddenEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Sends the phone number and the code to the server. A result of 1 opens step 3, any other
     * result shows an alert, and a reply that fails to parse is only printed, leaving the screen
     * unchanged.
     */
    private void checkTelAndCode() {
        YueDongHttpPost.checkcode(mobilePhone, Scode, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // The reply is dropped if the screen is already closing, so no view or dialog is
                // touched after finish.
                if (Bind_Telephone_Step2Activity.this.isFinishing()) {
                    return;
                }
                // Parsing and view work are moved onto the main thread, where views and dialogs
                // must be changed.
                Bind_Telephone_Step2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                setCurrentView();
                            } else {
                                SystemPopup();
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
     * Starts step 3 with the extras "telphone" and "flag2". This activity does not call finish, so
     * it stays below step 3 in the back stack.
     */
    public void setCurrentView() {
        Intent intent = new Intent();
        intent.setClass(this, Bind_Telephone_Step3Activity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("telphone", mobilePhone);
        intent.putExtra("flag2", flag2);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The send and back buttons are handled in the switch; button2 is checked separately after
        // it.
        switch (v.getId()) {
            case R.id.bind_num_page_sendbtn:
                // Because secondsElapsed starts at 0, taps within the first 60 counted seconds
                // only show the countdown popup for 3 seconds and restart the ticking. A new code
                // is requested only after the count reaches 60.
                if (this.secondsElapsed < 60) {//弹出弹窗     &&   显示倒计时
                    displayPopupAndSetText();
                    AutoHiddenPopup();
                    changText();
                } else {
                    getIdentityingCode();
                }
                break;
            case R.id.nav_left_region:
                // Timers are stopped before leaving so that no further message reaches the handler
                // from this screen.
                if (timer1 != null || timer2 != null) {
                    closeAllTimer();
                }
                finish();
                break;
        }
        if (v.getId() == R.id.button2) {
            Scode = hiddenEditText.getText().toString();
            checkTelAndCode();
        }
    }


    /**
     * Asks the server to send a new code. On a result of 1 the count restarts at 0, so the next
     * send tap shows the popup again. Other results leave the count at 60 or above, so another tap
     * asks again.
     */
    private void getIdentityingCode() {
        YueDongHttpPost.getBindPhoneCode(mobilePhone, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (Bind_Telephone_Step2Activity.this.isFinishing()) {
                    return;
                }
                Bind_Telephone_Step2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                secondsElapsed = 0;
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
     * 改变文本框边框颜色为不透明红色
     *
     * @param textView 改变边框颜色控件
     */
    private void changeTextBorderColorToRed(TextView textView) {
        textView.setBackgroundResource(R.drawable.red_border_with_transparent);
    }

    /**
     * 改变文本框边框颜色为不透明灰色
     *
     * @param textView 改变边框颜色控件
     */
    private void changeTextBorderColorToGray(TextView textView) {
        textView.setBackgroundResource(R.drawable.gray_border_with_transparent);
    }

    /**
     * 改变所有文本框边框颜色为不透明灰色
     */
    private void changeTextBorderColorToGray() {
        changeTextBorderColorToGray(this.serificationCodeText1);
        changeTextBorderColorToGray(this.serificationCodeText2);
        changeTextBorderColorToGray(this.serificationCodeText3);
        changeTextBorderColorToGray(this.serificationCodeText4);
    }

    /**
     * Grays all four boxes, then makes red the box that holds the last typed character; for
     * example, a length of 3 marks box 3. Length 0 leaves all boxes gray, and lengths above 4
     * match no branch and keep the previous borders.
     */
    private void changeTextAllBorderColor(EditText et_text) {
        if (et_text.getText().length() == 0) {
            changeTextBorderColorToGray();
        }
        if (et_text.getText().length() == 1) {
            changeTextBorderColorToGray();
            changeTextBorderColorToRed(serificationCodeText1);
        }
        if (et_text.getText().length() == 2) {
            changeTextBorderColorToGray();
            changeTextBorderColorToRed(serificationCodeText2);
        }
        if (et_text.getText().length() == 3) {
            changeTextBorderColorToGray();
            changeTextBorderColorToRed(serificationCodeText3);

        }
        if (et_text.getText().length() == 4) {
            changeTextBorderColorToGray();
            changeTextBorderColorToRed(serificationCodeText4);
        }
    }

//验证码输入处理。

    private void handleString(EditText et_text) {
        clearValue();
        et_text.getText().length();
        if (et_text.getText().length() == 1) {
            serificationCodeText1.setText(InterceptString(et_text, 1).toString().substring(0, 1));
        }
        if (et_text.getText().length() == 2) {
            serificationCodeText1.setText(InterceptString(et_text, 2).toString().substring(0, 1));
            serificationCodeText2.setText(InterceptString(et_text, 2).toString().substring(1, 2));
        }
        if (et_text.getText().length() == 3) {
            serificationCodeText1.setText(InterceptString(et_text, 3).toString().substring(0, 1));
            serificationCodeText2.setText(InterceptString(et_text, 3).toString().substring(1, 2));
            serificationCodeText3.setText(InterceptString(et_text, 3).toString().substring(2, 3));
        }
        if (et_text.getText().length() == 4) {
            serificationCodeText1.setText(InterceptString(et_text, 4).toString().substring(0, 1));
            serificationCodeText2.setText(InterceptString(et_text, 4).toString().substring(1, 2));
            serificationCodeText3.setText(InterceptString(et_text, 4).toString().substring(2, 3));
            serificationCodeText4.setText(InterceptString(et_text, 4).toString().substring(3, 4));
        }
    }

    /**
     * Returns the first b characters of the field. Callers pass exactly the current length, so
     * substring stays in range.
     */
    private String InterceptString(EditText et_text,int b) {
        String a = et_text.getText().toString();
        String s = a.substring(0, b);
        return s;
    }

    private void clearValue() {
        serificationCodeText1.setText("");
        serificationCodeText2.setText("");
        serificationCodeText3.setText("");
        serificationCodeText4.setText("");
    }

    //弹出窗口的 弹出  and   消失。
    private void AutoHiddenPopup() {
        // Each call posts an arg1 1 message after 3000 ms, so the popup hides three seconds after
        // a send tap.
        timer1 = new Timer();
        TimerTask task1 = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        };
        timer1.schedule(task1, 3000);
    }//弹出窗口的   隐藏

    private void displayPopupAndSetText() {
        // Cancelling the previous ticking timer2 keeps repeated taps from running several counters
        // at once. The new timer then posts an arg1 2 message at once to show the popup with the
        // current remaining seconds.
        if (timer2 != null) {
            timer2.cancel();
        }
        timer2 = new Timer();
        TimerTask task2 = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.arg1 = 2;
                handler.sendMessage(msg);
            }
        };
        timer2.schedule(task2, 0);
    }//弹出窗口的   显示

    private void changText() {
        // Replaces timer2 with a timer that posts an arg1 3 message every second, starting one
        // second later; each message adds one to secondsElapsed.
        timer2 = new Timer();
        TimerTask task2 = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.arg1 = 3;
                handler.sendMessage(msg);
            }
        };
        timer2.schedule(task2, 1000, 1000);
    }//弹出窗口的   文字改变

    private void closeAllTimer() {
        timer1.cancel();
        timer2.cancel();
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled and queued messages are cleared so that handler work does not
        // reach the views of a destroyed activity.
        if (timer1 != null) {
            timer1.cancel();
        }
        if (timer2 != null) {
            timer2.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //弹出提示  验证码不能为空。
    private void SystemPopup() {
        // Shown by checkTelAndCode whenever the server answer's result is not 1.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage("验证码不能为空！");
        alertDialog.show();
    }
}
