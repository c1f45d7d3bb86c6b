/*
 * Changes the password for the account in Global.TELPHONE. The user enters the old password once
 * and the new password twice. The new entries must both be 6–20 characters and equal. The old and
 * new passwords are then each hashed with MD5 after a fixed suffix is appended, and sent through
 * findPassword. On a result of 1, a MyDialogFragment is shown, and its callback with "0" opens
 * LoginPageActivity. Errors appear as toasts through MainApplication.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.Md5;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.security.NoSuchAlgorithmException;

public class ResetPwdActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialogFragment.CallBack {
    private Button btn_register;
    private EditText et_password, over_password, over_password1, et_checkNum;
    /**
     * These values are held in fields so that the nested runnables in onClick can read them.
     */
    private String j_password, x_password, currentNewPSString, currentNewPSAgainString, etPassword;
    private int lenghtForPw, lenghtForPwa;
    private boolean valueEqual;
    MyDialogFragment dialogFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        intView();
    }


    private void intView() {
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        et_password = (EditText) findViewById(R.id.et_password);
        over_password = (EditText) findViewById(R.id.over_password);
        over_password1 = (EditText) findViewById(R.id.over_password1);
        findViewById(R.id.nav_left_region).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register: //下一步

                //获取当前页面EditText内容
                etPassword = et_password.getText().toString();
                // over_password1 holds the new password and over_password its confirmation. The
                // length and equality checks use both.
                currentNewPSString = over_password1.getText().toString();
                currentNewPSAgainString = over_password.getText().toString();
                //计算两次输入的新密码长度
                lenghtForPw = currentNewPSString.length();
                lenghtForPwa = currentNewPSAgainString.length();
                //计算两个密码是否一致
                valueEqual = currentNewPSAgainString.equals(currentNewPSString);
                //判断两次密码输入长度是否在6-20位
                if (lenghtForPw >= 6 && lenghtForPw <= 20 && lenghtForPwa >= 6 && lenghtForPwa <= 20) {
                    if (!valueEqual) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MainApplication.toast("两次密码输入不一致，请重新输入");
                            }
                        });
                        // Returns before hashing, so nothing is sent when the two entries differ.
                        return;
                    }
                    //密码为一致的正规密码
                    try {
                        // The same fixed suffix is appended to each password before hashing, so
                        // the server receives only the two digests.
                        j_password = Md5.getMD5(etPassword + "newft");//旧密码
                        x_password = Md5.getMD5(currentNewPSString + "newft");//新密码
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    //重置密码
                    findPassword(x_password, j_password);
                } else {
                    // This branch is reached only when a length is outside 6–20, which is also
                    // outside 6–16. So the first message is the one shown; for example, a
                    // 5-character new password fails both checks.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (lenghtForPw < 6 || lenghtForPw > 16 || lenghtForPwa < 6 || lenghtForPwa > 16) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainApplication.toast("密码应为6-16位字母，数字或它们的组合");
                                    }
                                });
                            } else if (!valueEqual) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainApplication.toast("密码不一致，请重新输入");
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            case R.id.nav_left_region:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 重置密码
     */
    private void findPassword(final String newpwd, String oldpassword) {
        // Global.TELPHONE identifies the account. The new hash goes before the old one, matching
        // the parameter order of findPassword.
        YueDongHttpPost.findPassword(Global.TELPHONE, newpwd, oldpassword, "1", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                try {
                    final ServerAnswer sJson = new ServerAnswer(json);
                    if (sJson.result == 1) {
                        // The "0" passed here is what callBack later checks before opening the
                        // login screen.
                        dialogFragment = MyDialogFragment.newInstance("0","密码修改成功");
                        dialogFragment.show(getSupportFragmentManager(), "支付成功");
                        // The callback is attached after show, so the dialog reports its result to
                        // this activity's callBack.
                        dialogFragment.setCallBack(ResetPwdActivity.this);

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Failure messages come from the server and are shown on the main
                                // thread.
                                MainApplication.toast(sJson.msg);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void callBack(String result) {
        // Only the result "0" leads to the login screen. Any other value leaves this activity as
        // it is.
        if (result.equals("0")) {
            Intent intent = new Intent(ResetPwdActivity.this, LoginPageActivity.class);
            startActivity(intent);
        }
    }
}
