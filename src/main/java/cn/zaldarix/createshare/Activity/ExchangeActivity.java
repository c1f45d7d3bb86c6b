/*
 * Converts a number of energy atoms entered by the user into account balance through a server
 * request. The intent extra "flag" picks the mode. In mode "1" the explanatory texts are set, the
 * estimate is hidden, and the button sends requests; no other mode's button does. In mode "0" the
 * estimate line stays and updates as the user types. A send shows a progress dialog that
 * usersExchange dismisses on the UI thread once the server answers. Success opens a
 * MyDialogFragment whose callback can move on to AvigationOrActivity.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.text.DecimalFormat;

public class ExchangeActivity extends BaseFragmentActivity implements View.OnClickListener,MyDialogFragment.CallBack{
    private TextView exchange_btn;
    private EditText my_coupon;
    private CustomProgressDialog dialog;
    /**
     * Read once in onCreate from the intent; intView and onClick call equals on it, so it must be
     * non-null.
     */
    private String flag;
    private TextView exchange ;
    private TextView state2;
    private TextView state1;
    private MyDialogFragment dialogFragment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_txt);
        flag = getIntent().getStringExtra("flag");
        intView();
    }

    private void intView() {
        TextView aa = (TextView) findViewById(R.id.nav_title);
        aa.setText("能量分子兑换余额");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        exchange_btn = (TextView) findViewById(R.id.exchange_btn);
        exchange = (TextView) findViewById(R.id.exchange);
        exchange_btn.setOnClickListener(this);
        my_coupon = (EditText) findViewById(R.id.my_coupon);
        state2 = (TextView) findViewById(R.id.state2);
        state1 = (TextView) findViewById(R.id.state1);
        //flag = 1表示能量原子兑换余额
        if (flag.equals("1")) {
            state1.setText("兑换说明:每100个能量原子可以兑换3元，兑换成功后金额会发放到您的余额账户");
            state2.setText("温馨提示:用于兑换余额的原子数量不能少于100个");
            my_coupon.setHint("请输入能量原子的数目");
        }
        // Any flag other than "0" or "1" skips both branches and leaves the layout's default texts
        // and visibility.
        if (flag.equals("1")) {
            //能量原子的
            exchange.setVisibility(View.GONE);
        }
        else if (flag.equals("0")) {
            // The watcher is added only in mode "0"; its other two methods are required by
            // TextWatcher and stay empty.
            my_coupon.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Estimate = amount × 0.9 to two decimals, e.g. 15 gives "13.50"; input that
                    // is not a number shows 0.
                    if (!my_coupon.getEditableText().toString().trim().equals("")) {
                        String a = s.toString();
                        // The pattern keeps at least one integer digit and exactly two decimals,
                        // so 0.5 × 0.9 shows "0.45" rather than ".45".
                        DecimalFormat df = new DecimalFormat("######0.00");
                        try {
                            double d = Double.valueOf(a) * 0.9;
                            exchange.setText("可兑换:" + df.format(d) + "元");
                        } catch (NumberFormatException e) {
                            exchange.setText("可兑换:" + "0元");
                        }
                    } else {
                        exchange.setText("可兑换:" + "0元");
                    }
                }

            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.exchange_btn:
                // The text is not trimmed, so a leading or trailing space fails the digit pattern
                // below.
                String add = my_coupon.getEditableText().toString();
                // In any mode other than "1" the button does nothing.
                if (flag.equals("1")) {
                    // For example, "300" leaves remainder 0 and is sent as "300", while "250"
                    // leaves 50 and only shows the toast.
                    if (!add.equals("")) {
                        // 0 passes this check; non-numeric input is refused with the toast, and
                        // over-int-range input makes Integer.valueOf throw.
                        if (add.matches("\\d+") && Integer.valueOf(add) % 100 == 0){
                            dialog = new CustomProgressDialog(this, "兑换中，请稍后...", R.drawable.text_loading);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            // The empty second argument becomes usersExchange's parameter flag,
                            // which hides the field of the same name inside that method.
                            usersExchange(add, "");
                        }else{
                            Global.showToast(ExchangeActivity.this,"能量分子兑换余额必须整百兑换哦");
                        }
                    } else {
                        Global.showToast(ExchangeActivity.this, "请输入能量原子的数目");
                    }
                }
                break;
        }

    }
    //上传
    private void usersExchange(String add, String flag) {
        YueDongHttpPost.usersExchange(Global.ID, add, flag, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String result) {
                // Replies that arrive once the activity is finishing are ignored.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Every branch here, including a parse failure caught below, dismisses the
                        // progress dialog.
                        try {
                            ServerAnswer answer = new ServerAnswer(result);
                            if (answer.result == 1) {
                                dialogFragment = MyDialogFragment.newInstance("1",
                                        "兑换成功，兑换的金额已经转发放到了您的余额账户，到余额界面即可查看到账信息");
                                // The second argument is only the fragment manager tag for the
                                // dialog.
                                dialogFragment.show(getSupportFragmentManager(), "支付成功");
                                dialogFragment.setCallBack(ExchangeActivity.this);
                                dialog.dismiss();
                                Global.showToast(ExchangeActivity.this, answer.msg);
                            }else{
                                dialog.dismiss();
                                Global.showToast(ExchangeActivity.this, answer.msg);
                            }
                        }
                        catch (Exception e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void callBack(String content) {
        // Only content "1" acts, opening AvigationOrActivity with its own "flag" extra set to "3";
        // any other value leaves this screen as it is.
        if (content.equals("1")) {
            Intent intent = new Intent();
            intent.setClass(this, AvigationOrActivity.class);
            intent.putExtra("flag", "3");
            startActivity(intent);
        }
    }
}
