/*
 * Second step of entering a payment password: the first entry arrives in the "password" extra, the
 * repeat is typed into a six-digit VerificationCodeView, and tapping next compares the two and
 * sends the password to the server. Global.HASPASSWORD picks the set-password wording ("0") or the
 * modify-password wording ("1"), and a successful response switches it to "1" and shows a
 * MyDialogFragment. When that dialog calls back with status "1", returnPage decides which screen
 * opens next, and the order extras stored in onCreate are forwarded to it. The progress dialog is
 * created in onClick before the request, because the response handler dismisses it.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * 设置支付密码2（重复）
 */
public class ModifyPawTwoActivity extends AppCompatActivity implements View.OnClickListener, MyDialogFragment.CallBack {

    /**
     * Confirm button; its taps are handled in onClick under the R.id.next case.
     */
    private SuperButton next;
    /**
     * First-entry password from the previous screen, compared against the repeat in onClick.
     */
    private String password2;
    /**
     * Starts as "" so the empty and length checks in onClick work before anything is typed; the
     * input listener overwrites it on every completion or deletion.
     */
    private String password_two = "";
    /**
     * Created in onClick just before the request and dismissed in the response handler.
     */
    private CustomProgressDialog dialog;
    /**
     * Code that selects the next screen in callBack; when it is null, AvigationOrActivity opens
     * instead.
     */
    private String returnPage;
    private VerificationCodeView my_password;
    private TextView two_passwrod;
    private String orderId;
    private String flag;
    /**
     * Forwarded as the "flag" extra; the values "1" and "16" also cause the six extra strings
     * below to be read and forwarded.
     */
    private String flags;
    private String money;
    /**
     * This and the Intent_ fields are filled only when flags is "1" or "16"; otherwise they stay
     * null.
     */
    private String extra;
    private String Intent_franchise;
    private String Intent_car_sun;
    private String Intent_third;
    private String Intent_car_day;
    private String Intent_price_day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_paw2);
        Intent intent = getIntent();
        password2 = intent.getStringExtra("password");
        returnPage = intent.getStringExtra("returnPage");
        orderId = intent.getStringExtra("orderId");
        flags = intent.getStringExtra("flags");
        money = intent.getStringExtra("money");
        // The null check comes first so equals is never called on a missing extra; for example,
        // flags "16" reads all six extras, while flags "2" leaves them null and callBack does not
        // forward them.
        if (flags != null && (flags.equals("1") || flags.equals("16"))) {
            extra = intent.getStringExtra("extra");
            Intent_franchise = intent.getStringExtra("Intent_franchise");
            Intent_car_sun = intent.getStringExtra("Intent_car_sun");
            Intent_third = intent.getStringExtra("Intent_third");
            Intent_car_day = intent.getStringExtra("Intent_car_day");
            Intent_price_day = intent.getStringExtra("Intent_price_day");
        }
        // Views are wired only after the extras have been read.
        intView();
    }

    private void intView() {
        two_passwrod = (TextView) findViewById(R.id.two_passwrod);
        // Any value other than "0" or "1" leaves the layout's default title and hint untouched.
        if (Global.HASPASSWORD.equals("0")) {
            TextView title = (TextView) findViewById(R.id.nav_title);
            title.setText("设置支付密码");
        } else if (Global.HASPASSWORD.equals("1")) {
            TextView title = (TextView) findViewById(R.id.nav_title);
            title.setText("修改支付密码");
            two_passwrod.setText("请您重复输入新密码");
        }

        findViewById(R.id.nav_left_region).setOnClickListener(this);

        next = (SuperButton) findViewById(R.id.next);
        next.setOnClickListener(this);

        my_password = (VerificationCodeView) findViewById(R.id.my_password);
        // Both callbacks copy the current box content, so deleting a digit after completion
        // shortens password_two and makes the six-character check fail.
        my_password.setInputCompleteListener(
                new VerificationCodeView.InputCompleteListener() {
                    @Override
                    public void inputComplete() {
                        Log.i("icv_input", "input complete");
                        password_two = my_password.getInputContent();
                    }

                    @Override
                    public void deleteContent() {
                        Log.i("icv_delete", "content deleted");
                        password_two = my_password.getInputContent();
                    }
                }
        );


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.nav_left_region:
                finish();
                break;
            case R.id.next:
                // When Check.isFastClick returns false, the tap only shows a toast and nothing
                // else runs.
                if (!Check.isFastClick()) {
                    Global.showToast(ModifyPawTwoActivity.this, "您点击的频率太快啦~");
                    return;
                }
                if (Global.HASPASSWORD.equals("0")) {
                    // Requires exactly six characters; for example, "12345" shows the length
                    // toast, while "123456" that equals password2 starts the request.
                    if (!password_two.equals("") && password_two.length() == 6) {
                        if (password2.equals(password_two)) {
                            // Assigned before payPasswordByUser because the response handler calls
                            // dialog.dismiss().
                            dialog = new CustomProgressDialog(ModifyPawTwoActivity.this, "正在设置密码", R.drawable.text_loading);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            payPasswordByUser(password_two);
                        } else {
                            Global.showToast(ModifyPawTwoActivity.this, "两次密码不一致");
                        }
                    } else {
                        Global.showToast(ModifyPawTwoActivity.this, "请检查当前输入是否为空或者不满六位数字");
                    }
                } else if (Global.HASPASSWORD.equals("1")) {
                    // Same checks as the set-password branch; only the progress text differs.
                    if (!password_two.equals("") && password_two.length() == 6) {
                        if (password2.equals(password_two)) {
                            dialog = new CustomProgressDialog(ModifyPawTwoActivity.this, "正在修改密码...", R.drawable.text_loading);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            payPasswordByUser(password_two);
                        } else {
                            Global.showToast(ModifyPawTwoActivity.this, "两次密码不一致");
                        }
                    } else {
                        // This branch shows its toast through runOnUiThread; onClick already runs
                        // on the UI thread, so the Runnable executes right away.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ModifyPawTwoActivity.this, "请检查当前输入是否为空或者不满六位数字", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Posts the password with YueDongHttpPost.setPayPassword and handles the reply inside
     * runOnUiThread, so the dialog, toasts and fragment are touched on the UI thread.
     */
    private void payPasswordByUser(final String password_two) {
        YueDongHttpPost.setPayPassword(password_two, new YueDongHttpPostCallback() {

            public MyDialogFragment dialogFragment = null;

            @Override
            public void callBack(final String json) {
                // Drops the reply when the activity is finishing, so no dialog or fragment is
                // shown on a closing screen.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissed first so the progress dialog closes on success and on
                            // failure; a parse exception is only printed and leaves the user on
                            // this screen.
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                Global.showToast(ModifyPawTwoActivity.this, answer.msg);
                                // HASPASSWORD is read before it is set to "1" below, so the
                                // message reflects whether this was first-time setup.
                                if (Global.HASPASSWORD.equals("0")) {
                                    dialogFragment = MyDialogFragment.newInstance("1", "密码设置成功");
                                    dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                    // Registers this activity, so the fragment's result reaches
                                    // callBack(String) below.
                                    dialogFragment.setCallBack(ModifyPawTwoActivity.this);
                                } else if (Global.HASPASSWORD.equals("1")) {
                                    dialogFragment = MyDialogFragment.newInstance("1", "密码修改成功");
                                    dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                    dialogFragment.setCallBack(ModifyPawTwoActivity.this);
                                }
                                // Later screens that read Global.HASPASSWORD now treat the user as
                                // having a password.
                                Global.HASPASSWORD = "1";
                            } else {
                                // On failure the server's message is shown and the user can try
                                // again.
                                Global.showToast(ModifyPawTwoActivity.this, answer.msg);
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
    public void callBack(String status) {
        if (status.equals("1")) {
            if (returnPage != null) {
                if (returnPage.equals("520")) {
                    Intent intent = new Intent();
                    intent.setClass(ModifyPawTwoActivity.this, PayLockActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("flag", flags);
                    if (flags != null && (flags.equals("1") || flags.equals("16"))) {
                        intent.putExtra("extra", extra);
                        // The Intent_ values are forwarded under shorter keys, for example
                        // Intent_franchise as "franchise".
                        intent.putExtra("franchise", Intent_franchise);
                        intent.putExtra("car_sun", Intent_car_sun);
                        intent.putExtra("third", Intent_third);
                        intent.putExtra("car_day", Intent_car_day);
                        intent.putExtra("price_day", Intent_price_day);
                    }
                    startActivity(intent);
                } else if (returnPage.equals("521")) {
                    Intent intent = new Intent();
                    intent.setClass(ModifyPawTwoActivity.this, SelectPayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("pay_money", money);
                    intent.putExtra("flag", flags);
                    startActivity(intent);
                } else if (returnPage.equals("522")) {
                    Intent intent = new Intent();
                    intent.setClass(ModifyPawTwoActivity.this, PayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("flag", flags);
                    startActivity(intent);
                } else if (returnPage.equals("523")) {
                    Intent intent = new Intent();
                    intent.setClass(ModifyPawTwoActivity.this, RechargeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Sends the fixed flag "moleActivity", whatever extras arrived here.
                    intent.putExtra("flag", "moleActivity");
                    startActivity(intent);
                } else if (returnPage.equals("524")) {
                    Intent intent = new Intent();
                    intent.setClass(ModifyPawTwoActivity.this, SelectModeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("m", money);
                    startActivity(intent);
                }
            } else {
                // With no returnPage, control goes to AvigationOrActivity.
                Intent intent = new Intent();
                intent.setClass(ModifyPawTwoActivity.this, AvigationOrActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }
}
