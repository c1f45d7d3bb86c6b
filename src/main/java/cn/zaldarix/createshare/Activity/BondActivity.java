/*
 * Shows the user's deposit balance and offers recharge, refund or bank-card actions based on it.
 * Each onResume builds and shows a progress dialog, then asks the server for the balance of
 * Global.ID; the reply fills the amount and picks the recharge button's label or hides it by
 * thresholds of 1500 and 2000. Tier labels come from Global.MARGINMONEY. A refund click opens a
 * MyDialogFragment, and a "0" result passed back to callBack opens the refund page. Recharge and
 * refund do nothing until a balance has loaded.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarUtil;

import org.json.JSONObject;

/**
 * 保证金
 */
public class BondActivity extends BaseActivity2 implements View.OnClickListener, MyDialogFragment.CallBack {
    private TextView money, gao_ji, pu_t;
    private Button refund;
    private String cashMoney;
    /**
     * Null until the first successful load; onClick relies on this to ignore recharge and refund
     * taps early.
     */
    private String atomMoney;
    private Button btn;
    /**
     * Rebuilt on every onResume, so it always refers to the dialog shown for the latest load.
     */
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bond);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorBond);

        intView();

    }

    private void intView() {
        refund = (Button) findViewById(R.id.tv_refund);
        refund.setOnClickListener(this);
        ((TextView) findViewById(R.id.nav_title)).setText("保证金");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(this);
        ((TextView)findViewById(R.id.nav_right_text_btn)).setText("银行卡");
        findViewById(R.id.nav_right_text_btn).setOnClickListener(this);
        findViewById(R.id.nav_right_text_btn).setVisibility(View.VISIBLE);

        money = (TextView) findViewById(R.id.money);
        pu_t = (TextView) findViewById(R.id.pu_t);
        gao_ji = (TextView) findViewById(R.id.gao_ji);
        // Needs at least two comma-separated entries, otherwise ss[1] throws; for "A,B" the labels
        // end in "(A)" and "(B)".
        String[] ss = Global.MARGINMONEY.split(",");
        pu_t.setText("租用普通车型(" + ss[0] + ")");
        gao_ji.setText("租用高配车型(" + ss[1] + ")");
    }

    /**
     * 获取用户余额信息
     */
    public void loadMoneyData() {
        YueDongHttpPost.userMoney(Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // Skips all UI work when the reply arrives after the screen is closing.
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {

                            ServerAnswer server = new ServerAnswer(json);
                            // Only result 1 updates the screen; any other result just closes the
                            // dialog and leaves the previous amount and button as they were.
                            if (server.result == 1) {
                                dialog.dismiss();//加载框
                                JSONObject paramsAll = server.getDataObject();

                                // getString throws if the key is missing; the catch below still
                                // dismisses the dialog.
                                atomMoney = paramsAll.getString("margin_money");

                                // Already on the main thread, so runOnUiThread runs this block at
                                // once, and a NumberFormatException from Double.valueOf reaches
                                // the outer catch.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        money.setText(atomMoney);
                                        // Tracing the thresholds: 1200 shows "马上充值", 1800 shows
                                        // "升级豪华版", and 2500 hides the button. No branch makes it
                                        // visible again, so a later lower balance keeps it hidden.
                                        double g = Double.valueOf(atomMoney);
                                        if (g < 1500){
                                            btn.setText("马上充值");
                                        }
                                        if (g >= 1500 && g < 2000){
                                            btn.setText("升级豪华版");
                                        }
                                        if (g >= 2000){
                                            btn.setVisibility(View.GONE);
                                        }
                                    }
                                });

                            } else {
                                //数据加载失败
                                dialog.dismiss();//加载框
                            }
                        } catch (Exception e) {
                            dialog.dismiss();//加载框
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        // One Intent serves every branch; only the branches that call startActivity use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.nav_right_text_btn:
                //去银行卡
                intent.setClass(this, MyBankActivity.class);
                startActivity(intent);
                break;
            case R.id.btn:
                //充值
                if (atomMoney == null) break;
                intent.setClass(this, SelectModeActivity.class);
                // The balance is passed on as the string extra "m", exactly as the server returned
                // it.
                intent.putExtra("m", atomMoney);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.tv_refund:
                //退押金
                if (atomMoney == null) break;
                double d = Double.valueOf(atomMoney);
                // Any balance of at least 1 counts as paid: 0.5 gets the "not recharged" dialog
                // and 1 gets the refund confirmation.
                if (d >= 1) {
                    // "0" marks this as the refund confirmation; callBack acts only on the result
                    // "0".
                    dialogFragment = MyDialogFragment.newInstance("0", "退了保证金下次不能正常租车了哦?");
                    dialogFragment.show(getSupportFragmentManager(), "退了保证金下次不能正常租车了哦");
                    dialogFragment.setCallBack(this);
                } else {
                    dialogFragment = MyDialogFragment.newInstance("3", "您还没充值保证金");
                    dialogFragment.show(getSupportFragmentManager(), "创建房间，需要支付比赛费用");
                    dialogFragment.setCallBack(this);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Holds the most recently shown dialog and is replaced on each refund tap.
     */
    MyDialogFragment dialogFragment = null;

    @Override
    public void callBack(String result) {
        // Any result other than "0", such as one from the "3" dialog, is ignored.
        if (result.equals("0")) {
            Intent intent = new Intent();
            intent.setClass(BondActivity.this, ReturnBondActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance after the user returns from recharge or
        // refund screens.
        dialog = new CustomProgressDialog(this, "数据详情加载中...", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadMoneyData();
    }
}
