/*
 * Shows the summary of a finished charging order and lets the user start a follow-up charge on the
 * same pile. onCreate loads the order named by the intent's order_id, and separately loads the
 * user's balance into molecular_money. The follow-up path is: fast-click check, confirmation
 * dialog, balance thresholds, chooseCarchargeMode, GetOrderInfo, immediatelyCharge, then
 * chargeOpotian, which opens ChargePageActivity after a delay. Each network callback stops if the
 * activity is finishing and applies its result on the UI thread. pile_id is set only by the first
 * order fetch, and the follow-up charge sends it. The shared progress dialog is replaced before
 * each request chain and dismissed by each callback.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Fragment.MyDialogFragment.CallBack;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.AlertDialogs;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import org.json.JSONObject;

public class ChargeOkActivity extends FragmentActivity implements OnClickListener, CallBack {
    /**
     * Shared progress dialog. A new instance is created whenever a request chain starts, and every
     * callback dismisses whichever instance is current. It stays null if the intent carried no
     * order_id and no charge has been started.
     */
    private CustomProgressDialog dialog;
    private MyDialogFragment dialogFragment = null;
    /**
     * The balance as the server's string. It stays empty until personalCenter answers, so the
     * numeric check in showDialogCharge fails and triggers a reload instead.
     */
    private String molecular_money = "";
    private TextView zf_money, msg, charge_time, charge_money, real_money, chargeAmount, refundMoney;
    private TextView continue_charging;
    private String flag;
    private TextView nav_right_text_btn;//右上角
    /**
     * Set only when carchargeByOrder succeeds; it is null before that, and getCarchargeMolecular
     * sends it as is.
     */
    private String pile_id;
    /**
     * order_id starts as the intent's value and is overwritten by GetOrderInfo with the follow-up
     * order. orderId holds the id returned by chooseCarchargeMode.
     */
    private String carcharge_power, forecast_time, created, order_id, orderId;
    private String mParam;
    private TextView next;
    private String type = "";
    private String pay_money;
    /**
     * Keeps what Global.newHandler returns for the delayed jump to the charging page.
     */
    private Handler handler;
    private String pileid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_ok);

        // The loading dialog and the order detail request happen only when the intent carries
        // order_id; otherwise the summary views keep their layout text.
        if (getIntent().getStringExtra("order_id") != null) {
            order_id = getIntent().getStringExtra("order_id");
            dialog = new CustomProgressDialog(ChargeOkActivity.this, "数据详情获取中，请稍后...", R.drawable.text_loading);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            carchargeByOrder(order_id);
        }

        intView();
        // The balance is fetched whether or not an order was given, because the follow-up charge
        // decision depends only on it.
        getMolecular();
    }

    private void intView() {
        TextView tv_title_content = (TextView) findViewById(R.id.nav_title);
        tv_title_content.setText("充电完成");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        zf_money = (TextView) findViewById(R.id.zf_money);
        msg = (TextView) findViewById(R.id.msg);
        charge_time = (TextView) findViewById(R.id.tv_carchargedate_start);
        charge_money = (TextView) findViewById(R.id.tv_money_order);
        real_money = (TextView) findViewById(R.id.real_money);
        chargeAmount = (TextView) findViewById(R.id.charge_amount);
        refundMoney = (TextView) findViewById(R.id.refund_money);
        continue_charging = (TextView) findViewById(R.id.continue_charging);
        continue_charging.setOnClickListener(this);
        nav_right_text_btn = (TextView) findViewById(R.id.nav_right_text_btn);
        nav_right_text_btn.setVisibility(View.GONE);
        nav_right_text_btn.setOnClickListener(this);
        nav_right_text_btn.setText("追加充电");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar back region returns to AvigationOrActivity with flag "0".
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of it.
            case R.id.nav_left_region:
                Intent intent = new Intent(this, AvigationOrActivity.class);
                intent.putExtra("flag", "0");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.nav_right_text_btn://追充

                // A false result from Check.isFastClick is treated as a tap too soon after the
                // previous one, so only a toast is shown.
                if (!Check.isFastClick()) {
                    Global.showToast(ChargeOkActivity.this, "您点击的频率太快啦~");
                } else {
                    showDialogCharge("请确保车与枪之间已经连接");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Used when the balance is zero or less. The recharge button opens RechargeActivity with flag
     * "chargeOkActivity" and passes the current order_id under the key "pileid". The cancel
     * handler does nothing.
     */
    private void showDialog(String message) {
        new AlertDialogs(this).builder().setTitle("余额不足").setMsg(message)
                .setPositiveButton("充值", new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent();
                        intent.setClass(ChargeOkActivity.this, RechargeActivity.class);
                        intent.putExtra("flag", "chargeOkActivity");
                        intent.putExtra("pileid", order_id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                }).setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Used for balances above 0 and up to 10. Recharge behaves as in showDialog. "直接充电" starts the
     * same chain as the over-10 branch, using the whole balance as the amount.
     */
    private void show2Dialog(String message) {
        new AlertDialogs(this).builder().setTitle("充电提示").setMsg(message)
                .setPositiveButton("充值", new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent();
                        intent.setClass(ChargeOkActivity.this, RechargeActivity.class);
                        intent.putExtra("flag", "chargeOkActivity");
                        intent.putExtra("pileid", order_id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }

                }).setNegativeButton("直接充电", new OnClickListener() {
            @Override
            public void onClick(View arg0) {//弹出对话框
                dialog = new CustomProgressDialog(ChargeOkActivity.this, "正在启动充电枪", R.drawable.text_loading);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                type = "2";
                getCarchargeMolecular(String.valueOf(molecular_money));

            }
        }).show();
    }


    /**
     * Fills the summary views from the order detail. A result other than 1 leaves the views
     * unchanged. Any missing key makes getString throw JSONException, which is caught after the
     * views set so far.
     */
    private void carchargeByOrder(String order_id) {//充电订单详情
        YueDongHttpPost.carchargeByOrder(Global.ID, order_id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                JSONObject dataObject = answer.getDataObject();
                                String id = dataObject.getString("id");
                                String order_id = dataObject.getString("order_id");//订单号
                                String gun_id = dataObject.getString("gun_id");//枪号
                                // pile_id is the only value from this reply that the activity
                                // keeps; the follow-up charge needs it.
                                pile_id = dataObject.getString("pile_id");//车桩编号

                                String type = dataObject.getString("type");
                                String param = dataObject.getString("param");
                                String carcharge_power = dataObject.getString("carcharge_power");//总充电量
                                String pay_money = dataObject.getString("pay_money");//最终支付金额
                                String refund_money = dataObject.getString("refund_money");//退款金额
                                String is_over = dataObject.getString("is_over");
                                String carcharge_money = dataObject.getString("carcharge_money");//充电金额
                                String end_time = dataObject.getString("end_time");//结束时间
                                String forecast_time = dataObject.getString("forecast_time");//预估时间
                                String created = dataObject.getString("created");//创建时间
                                String carcharge_time = dataObject.getString("carcharge_time");//充电时间
                                String phone = dataObject.getString("phone");//电话号码
                                String order_num = dataObject.getString("order_num");

                                //赋值
                                zf_money.setText("¥" + carcharge_money);
                                chargeAmount.setText(carcharge_power + "度");
                                charge_time.setText(carcharge_time);
                                charge_money.setText(carcharge_money + "元");
                                refundMoney.setText(refund_money + "元");
                                real_money.setText(pay_money + "元");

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
     * MyDialogFragment.CallBack; chargeOpotian registers this activity with the fragment, and the
     * order code it receives is ignored.
     */
    @Override
    public void callBack(String orderCode) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) is handled. It starts AvigationOrActivity
        // with flag "0", without CLEAR_TOP, and returns true so the default back handling does not
        // run. Held-key repeats and other keys go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this, AvigationOrActivity.class);
            intent.putExtra("flag", "0");
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getCarchargeMolecular(String molecular_money) {//按余额启动充电
        // Requests a charge on pile_id with the fixed arguments "2" and "1", the balance string as
        // the amount, and the user id. On success the new order's id is read from data and the
        // chain continues in GetOrderInfo. Otherwise the server's msg is toasted.
        YueDongHttpPost.chooseCarchargeMode(pile_id, "2", "1", molecular_money, Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                JSONObject dataObject = answer.getDataObject();

                                //订单编号调用GetOrderInfo
                                orderId = dataObject.getString("order_id");
                                GetOrderInfo(orderId);
                            } else {
                                Toast.makeText(ChargeOkActivity.this, answer.msg, Toast.LENGTH_SHORT).show();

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
     * Reloads the newly created order through carchargeByOrder. It overwrites order_id, so later
     * recharge dialogs pass this order, and pay_money, then asks to start charging. A result other
     * than 1 ends the chain with no message.
     */
    private void GetOrderInfo(String out_trade_no) {
        YueDongHttpPost.carchargeByOrder(Global.ID, out_trade_no, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {


                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The dialog was already dismissed in getCarchargeMolecular; calling
                            // dismiss again on the same instance keeps each callback independent
                            // of which step ran first.
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                JSONObject dataObject = answer.getDataObject();
                                order_id = dataObject.getString("order_id");//订单编号
                                pay_money = dataObject.getString("pay_money");//订单支付金额

                                immediatelyCharge(order_id);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });
    }

    private void immediatelyCharge(String order_id) {
        // Asks the server to start charging for the given order. Success moves on to the waiting
        // popup; failure toasts the server's msg.
        YueDongHttpPost.immediatelyCharge(order_id, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1){
                                chargeOpotian();

                            }else {
                                Global.showToast(ChargeOkActivity.this, answer.msg);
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
     * Shows MyDialogFragment, registers this activity as its callback, and passes 3000 to
     * Global.newHandler, which the note describes as three seconds. The scheduled callback opens
     * ChargePageActivity with CLEAR_TOP and then dismisses the fragment, unless the activity is
     * already finishing.
     */
    private void chargeOpotian() {// 加载弹窗，3秒后跳转到充电页
        dialogFragment = MyDialogFragment.newInstance("正在启动充电");
        dialogFragment.show(getSupportFragmentManager(), "支付成功，正在充电");
        dialogFragment.setCallBack(this);
        handler = Global.newHandler(this, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setClass(ChargeOkActivity.this, ChargePageActivity.class);
                        ChargeOkActivity.this.startActivity(intent);
                        dialogFragment.dismiss();
                    }
                });
            }
        }, 3000);
    }


    /**
     * Loads the user's balance from personalCenter into molecular_money without a progress dialog.
     * A failed or non-1 reply keeps the previous value, which may still be empty.
     */
    public void getMolecular() {
        YueDongHttpPost.personalCenter(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            if (answer.result == 1) {
                                JSONObject dataObject = answer.getDataObject();
                                molecular_money = dataObject.getString("molecular_money");//用户余额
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
     * Confirmation shown before a follow-up charge. Confirming reads the cached balance and
     * chooses between the recharge prompt, the low-balance prompt, and starting the charge
     * directly.
     */
    private void showDialogCharge(String message) {
        new AlertDialogs(this).builder().setTitle("续充提示").setMsg(message)
                .setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (isFinishing()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Parse check only: an empty or non-numeric balance (not
                                    // loaded yet) triggers a reload and returns, so the user must
                                    // confirm again after it arrives.
                                    Double.valueOf(molecular_money);
                                } catch (NumberFormatException e) {
                                    getMolecular();
                                    return;
                                }
                                // Worked thresholds: 0 or -3 goes to showDialog; 5.5 goes to
                                // show2Dialog; exactly 10 also goes to show2Dialog because the <=
                                // 10 test comes first; 10.01 reaches the last branch and starts
                                // charging at once.
                                if (Double.valueOf(molecular_money) <= 0) {
                                    showDialog("您的余额不足,请充值");
                                } else if (Double.valueOf(molecular_money) <= 10) {
                                    show2Dialog("您当前的余额为 " + molecular_money + "元,可充电量较少,是否进行充值?");
                                } else if (Double.valueOf(molecular_money) >= 10) {
                                    dialog = new CustomProgressDialog(ChargeOkActivity.this, "正在启动充电枪", R.drawable.text_loading);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();

                                    // The charge amount is the full balance string as loaded, for
                                    // example "25.00", passed through String.valueOf unchanged.
                                    type = "2";
                                    getCarchargeMolecular(String.valueOf(molecular_money));
                                }
                            }
                        });
                    }
                }).setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }
}
