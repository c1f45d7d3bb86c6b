/*
 * Third step: the user enters a new password twice, and the pair is checked for length and
 * equality before a hashed copy is sent to the server with the phone number. The phone number
 * comes from Global.TELPHONE when that is set, otherwise from the "telphone" extra of step 2. One
 * dialog built from find_pw_view serves every message: onClick and the server callback write into
 * its text view and then show it. A successful change shows the server message as a toast, opens
 * the login page and closes this screen.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.Md5;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarCompat;

import java.security.NoSuchAlgorithmException;

public class Bind_Telephone_Step3Activity extends BaseActivity implements View.OnClickListener {
    private EditText editText_for_NewPS;
    private EditText editText_for_NewPSAgain;
    private String NewPSString;
    private String NewPSAgainString;
    private String flag3;
    private Button button3;
    /**
     * Single reusable dialog; both of its buttons only dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Message line inside the dialog, rewritten before each show.
     */
    private TextView text;
    private TextView sure_btn;
    private String telphone;
    private View findpw_view;
    private String currentNewPSString="";
    private String currentNewPSAgainString="";
    private int lenghtForPw;
    private int lenghtForPwa;
    private Boolean valueEqual;
    /**
     * Hash sent by modifyPS, set in onClick just before the request.
     */
    private String password;
    private Boolean isEffectiveUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_telephone_step3);
        StatusBarCompat.setStatusTextDark(this); //状态栏主题
        // Global.TELPHONE takes precedence over the extra whenever it is non-null.
        telphone = Global.TELPHONE != null?Global.TELPHONE:this.getIntent().getStringExtra("telphone");
        flag3 = this.getIntent().getStringExtra("flag2");
        editText_for_NewPS = (EditText)findViewById(R.id.editText_for_new_password);    //取输入框
        editText_for_NewPSAgain = (EditText)findViewById(R.id.editText_for_new_password_again);
        button3 = (Button) findViewById(R.id.button3);
        button3.setOnClickListener(this);
        sure_btn = (TextView) findViewById(R.id.sure_btn);
        this.NewPSString = this.editText_for_NewPS.getText().toString();
        this.NewPSAgainString = this.editText_for_NewPSAgain.getText().toString();

        findViewById(R.id.nav_left_region).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.nav_title);
        title.setText("设置新密码");

        findpw_view = LayoutInflater.from(this).inflate(R.layout.find_pw_view,null);
        text = (TextView) findpw_view.findViewById(R.id.text);
        dialog = new AlertDialog.Builder(this)
                .setView(findpw_view)
                .create();

        findpw_view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        findpw_view.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
/**
 * 密码修改请求
 *
 * */
private void modifyPS() {
    // Sends the phone number with the hashed password. Result 1 shows the server message as a
    // toast, opens login and finishes; any other result shows the server message in the dialog. A
    // reply that fails to parse is only printed.
    YueDongHttpPost.changePassword(telphone, password, new YueDongHttpPostCallback() {
        @Override
        public void callBack(final String json) {
            // The reply is skipped when the screen is closing, so the dialog is never shown on a
            // finishing activity.
            if (Bind_Telephone_Step3Activity.this.isFinishing()) {
                return;
            }
            Bind_Telephone_Step3Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ServerAnswer answer = new ServerAnswer(json);
                        if (answer.result == 1) {
                            Global.showToast(Bind_Telephone_Step3Activity.this, answer.msg);
                            turnTologin();
                            finish();
                        } else {
                            text.setText(answer.msg);
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    });
}


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.button3:
                this.currentNewPSString = editText_for_NewPS.getText().toString();
                this.currentNewPSAgainString = editText_for_NewPSAgain.getText().toString();

                this.lenghtForPw = currentNewPSString.length();
                this.lenghtForPwa = currentNewPSAgainString.length();
                this.valueEqual = currentNewPSAgainString.equals(currentNewPSString);

                // Both entries must be 6 to 16 characters long. For example, two matching
                // 5-character entries fail here and get the length message, not the mismatch
                // message.
                if (lenghtForPw >= 6 && lenghtForPw <= 16 && lenghtForPwa >= 6 && lenghtForPwa <= 16) {
                    if (valueEqual == true) {
                        //密码加密。
                        try {
                            // The new password, with a fixed suffix appended, is hashed by
                            // Md5.getMD5, and only that hash is sent to the server.
                            password = Md5.getMD5(currentNewPSString+"newft");

                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        //接口请求
                        modifyPS();
                    }else {
                        // Lengths are valid but the two entries differ, so no request is made.
                        text.setText("密码不一致，重新输入");
                        dialog.show();
                    }
                }else if (isFinishing()){
                    return;
                }else {
                    // Reached only when a length is out of range, so the dialog shows the length
                    // message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!(lenghtForPw >= 6 && lenghtForPw <= 16 && lenghtForPwa >= 6 && lenghtForPwa <= 16)) {
                                text.setText("密码应为6-16位字母，数字或它们的组合");
                                dialog.show();
                            }else if (valueEqual == false){
                                text.setText("密码不一致，重新输入");
                                dialog.show();
                            }
                        }
                    });
                }
                break;
        }
    }
    public void setCurrentView2() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Opens LoginPageActivity without extras; the caller finishes this screen afterward.
     */
    public void turnTologin(){
        Intent intent = new Intent();
        intent.setClass(this,LoginPageActivity.class);
        startActivity(intent);
    }
}
