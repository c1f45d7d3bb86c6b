/*
 * Lets a user who has chosen a charging pile pick how to charge, then starts an order against it.
 * onCreate looks up the gun behind the pile number passed in the intent. Every onResume rebinds
 * the views and asks the server for the account balance twice: once to keep it as a number, once
 * to show it. The type field and the stepper value chosen in onClick decide which
 * chooseCarchargeMode request is sent, while the whole-balance button walks a chain: create the
 * order, read it back, start charging, then open the charging page from a handler callback. Every
 * server callback hops to the UI thread, stops early once the activity is finishing, and dismisses
 * whichever progress dialog the shared field holds.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.AlertDialogs;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SnappingStepper;
import cn.zaldarix.createshare.ntool.SnappingStepperValueChangeListener;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity is its own click listener, MyDialogFragment callback and stepper value listener, so
 * this instance is handed to each of them.
 */
public class SelectChargeActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialogFragment.CallBack, SnappingStepperValueChangeListener {
    private LinearLayout my_full, my_coupons,my_foul;
    /**
     * Charging mode sent to the server: "2" is by amount in yuan, "3" by energy in kWh, "0" is
     * charge until full. It starts as "2", and the whole-balance flow forces it back to "2".
     */
    private String type = "2";
    /**
     * One progress dialog slot shared by all requests; later flows replace it with a new instance,
     * and each response dismisses whatever it holds at that moment.
     */
    private CustomProgressDialog dialog;
    private Button next, next2;
    /**
     * Filled only by a successful gun lookup in carchargeList. The full-charge request sends id
     * and pileId, so they are null until that lookup has succeeded.
     */
    private String id, pileId, num, gunType, gun_state, gun_link_status, charge_voltage, charge_current, charge_power, order_num;
    /**
     * Balance as a number, parsed in loadData; stays 0.0 until a response parses, which makes the
     * balance checks in onClick treat an unknown balance as empty.
     */
    private Double molecular_money = 0.0;
    private MyDialogFragment dialogFragment = null;
    private TextView pile_id, balance, dan_m, chargeCurrent;
    private ImageView gun_type;
    private SnappingStepper stepperCustom2;
    /**
     * Copy of the stepper value, kept current by onValueChange and re-read from the stepper before
     * each amount or energy request.
     */
    private int value_num = 0;
    /**
     * pileid is the raw pile number from the intent and is used by the amount, energy and
     * whole-balance requests and by the recharge intents; model and text come from the gun lookup.
     */
    private String pileid, model = "", text = "", orderId = "";
    private TextView full_text, money_text, electric_text, time_text;
    private ImageView money_btn, electric_btn, time_btn, full_btn, gun_img, money_btn1, electric_btn1, time_btn1, full_btn1;
    private LinearLayout my_coupon;
    private Handler handler;
    private String order_id;
    private String pay_money;
    private LinearLayout gun_linear;
    private TextView gun_As;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_charge2);
        // The pile number arrives under the "rawResult" extra; without it no lookup runs and the
        // gun fields stay empty.
        pileid = getIntent().getStringExtra("rawResult");
        if (pileid != null) {
            dialog = new CustomProgressDialog(this, "正在获取数据...", R.drawable.text_loading);
            dialog.show();
            // Mode "1" is passed through to carchargeGunByPileId unchanged; the response fills the
            // gun fields and pile images.
            carchargeList(pileid, "1");//更新pileId
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once, so views are looked up and listeners registered again
        // after returning from another screen.
        intView();
        loadData();
        // Both calls hit personalCenter: loadData keeps the balance for the checks, getMolecular
        // only writes it into the balance label.
        getMolecular();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("选择充电方式");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        my_full = (LinearLayout) findViewById(R.id.my_full);
        my_full.setOnClickListener(this);
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(this);
        pile_id = (TextView) findViewById(R.id.pile_id);
        gun_type = (ImageView) findViewById(R.id.gun_type);
        chargeCurrent = (TextView) findViewById(R.id.charge_current);
        money_text = (TextView) findViewById(R.id.money_text);
        electric_text = (TextView) findViewById(R.id.electric_text);
        time_text = (TextView) findViewById(R.id.time_text);
        full_text = (TextView) findViewById(R.id.full_text);
        my_coupons = (LinearLayout) findViewById(R.id.my_coupons);
        my_coupons.setOnClickListener(this);
        my_foul = (LinearLayout) findViewById(R.id.my_foul);
        my_foul.setOnClickListener(this);
        my_coupon = (LinearLayout) findViewById(R.id.my_coupon);
        my_coupon.setOnClickListener(this);
        money_btn = (ImageView) findViewById(R.id.money_btn);
        money_btn1 = (ImageView) findViewById(R.id.money_btn1);
        electric_btn = (ImageView) findViewById(R.id.electric_btn);
        electric_btn1 = (ImageView) findViewById(R.id.electric_btn1);
        time_btn = (ImageView) findViewById(R.id.time_btn);
        time_btn1 = (ImageView) findViewById(R.id.time_btn1);
        full_btn = (ImageView) findViewById(R.id.full_btn);
        full_btn1 = (ImageView) findViewById(R.id.full_btn1);
        dan_m = (TextView) findViewById(R.id.dan_m);
        balance = (TextView) findViewById(R.id.balance);
        next2 = (Button) findViewById(R.id.next2);
        next2.setOnClickListener(this);
        stepperCustom2 = (SnappingStepper) findViewById(R.id.stepperCustom2);
        stepperCustom2.setOnValueChangeListener(this);
        // Seeds value_num from the stepper's current value; later changes arrive through
        // onValueChange.
        value_num = stepperCustom2.getValue();
        gun_As = (TextView) findViewById(R.id.gun_As);
        gun_img = (ImageView) findViewById(R.id.gun_img);
        gun_linear = (LinearLayout) findViewById(R.id.gun_linear);

    }

    /**
     * 请求余额数据
     */

    public void loadData() {
        // Requests the user's account data and stores the balance as a double in molecular_money.
        YueDongHttpPost.personalCenter(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Also closes the loading dialog shown in onCreate, so whichever of
                            // the two responses arrives first hides it.
                            dialog.dismiss();
                            ServerAnswer s = new ServerAnswer(json);
                            if (s.result == 1) {
                                JSONObject datas = s.getDataObject();
                                // A separate try so a missing or non-numeric balance leaves the
                                // previous value in place without skipping the dismiss above.
                                try {
                                    String S_molecular_money = datas.getString("molecular_money");
                                    molecular_money = Double.parseDouble(S_molecular_money);
                                } catch (Exception e) {
                                }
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
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            // Switches to charging by amount: highlights the money option, sets the unit label to
            // yuan and resets the stepper to 50.
            case R.id.my_coupons://选择按金额
                money_text.setTextColor(Color.parseColor("#30bfa8"));
                electric_text.setTextColor(Color.parseColor("#434343"));
                money_btn.setVisibility(View.VISIBLE);
                money_btn1.setVisibility(View.GONE);
                electric_btn.setVisibility(View.VISIBLE);
                electric_btn1.setVisibility(View.GONE);
                type = "2";
                dan_m.setText("单位/元");
                stepperCustom2.setValue(50);
                break;
            // Switches to charging by energy: highlights the electricity option, sets the unit
            // label to kWh and resets the stepper to 30.
            case R.id.my_foul://选择按电量
                electric_text.setTextColor(Color.parseColor("#30bfa8"));
                money_text.setTextColor(Color.parseColor("#434343"));
                money_btn.setVisibility(View.GONE);
                money_btn1.setVisibility(View.VISIBLE);
                electric_btn.setVisibility(View.GONE);
                electric_btn1.setVisibility(View.VISIBLE);
                type = "3";
                dan_m.setText("单位/度");
                stepperCustom2.setValue(30);

                break;
            case R.id.next:
                // isFastClick returning false marks a repeat tap that came too quickly; that tap
                // only shows a toast.
                if (!Check.isFastClick()) {
                    Global.showToast(this, "您点击的频率太快啦~");
                    return;
                }
                if (type.equals("1")) {
                } else if (type.equals("2")) {
                    value_num = stepperCustom2.getValue();
                    // Amounts above 500 are refused locally, e.g. 520 in amount mode shows the
                    // limit toast and sends nothing; 500 itself is accepted.
                    if (value_num <= 500) {
                        String S_value_num = String.valueOf(value_num);
                        chooseCarchargeMode(S_value_num);
                    } else {
                        Global.showToast(this, "充电金额上限500元");
                    }
                } else if (type.equals("3")) {
                    value_num = stepperCustom2.getValue();
                    // Energy above 300 kWh is refused the same way before any request is made.
                    if (value_num <= 300) {
                        String S_value_num = String.valueOf(value_num);
                        chooseCarchargeMode(S_value_num);
                    } else {
                        Global.showToast(this, "电量上限300度");
                    }
                } else if (type.equals("0")) {//充满即止
                    // Charge-until-full needs a balance of at least 100; with 99.5 the explaining
                    // dialog fragment is shown instead of a request.
                    if (molecular_money >= 100) {
                        dialog.show();
                        // Unlike the amount and energy path, this uses the pile id and gun id
                        // returned by the lookup rather than the raw pile number.
                        chooseCarchargeMode(pileId, type, id);
                    } else {
                        dialogFragment = MyDialogFragment.newInstance("1", "您当前余额的数量不符合充满即止的条件,请选择其它充电方式~");
                        dialogFragment.show(getSupportFragmentManager(), "支付成功");
                        dialogFragment.setCallBack(this);
                    }
                }
                break;
            case R.id.next2:
                if (!Check.isFastClick()) {
                    Global.showToast(this, "您点击的频率太快啦~");
                    return;
                }
                // Balance bands, checked in order: 0 or less asks to recharge; above 0 up to 10
                // offers recharge or direct charge; above 10 orders at once. A balance of exactly
                // 10 falls into the middle band, 10.5 into the last.
                if (molecular_money <= 0) {
                    showDialog("余额不足,请充值");
                } else if (molecular_money <= 10) {
                    show2Dialog("你当前的余额为 " + molecular_money + "元,可充电量较少,是否进行充值?");
                } else if (molecular_money >= 10) {
                    dialog = new CustomProgressDialog(this, "正在生成订单", R.drawable.text_loading);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    //获取充电订单信息，显示启动充电
                    type = "2";
                    String S_value_num = String.valueOf(molecular_money);
                    getCarchargeMolecular(S_value_num);
                }
                break;
        }
    }

    private void showDialog(String text) {
        // Balance dialog with a recharge button and a cancel button that only closes it.
        AlertDialogs ad = new AlertDialogs(this).builder().setTitle("余额不足").setMsg(text).setPositiveButton("充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SelectChargeActivity.this, RechargeActivity.class);
                // The flag and pile number go to RechargeActivity with the intent; CLEAR_TOP
                // brings an existing instance of it forward instead of stacking a new one.
                intent.putExtra("flag", "selectChargeActivity");
                intent.putExtra("pileid", pileid);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        ad.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不操作

            }
        });

        ad.show();
    }

    private void show2Dialog(String text) {
        AlertDialogs ad = new AlertDialogs(this).builder().setTitle("充电提示").setMsg(text).setPositiveButton("充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SelectChargeActivity.this, RechargeActivity.class);
                intent.putExtra("flag", "selectChargeActivity");
                intent.putExtra("pileid", pileid);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // The "charge directly" choice runs the same whole-balance order chain as the over-10
        // branch in onClick.
        ad.setNegativeButton("直接充电", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new CustomProgressDialog(SelectChargeActivity.this, "正在生成订单", R.drawable.text_loading);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                //获取充电订单信息，显示启动充电
                type = "2";
                String S_value_num = String.valueOf(molecular_money);
                getCarchargeMolecular(S_value_num);
            }
        });
        ad.show();
    }

    /**
     * 选择充电方式
     */
    private void chooseCarchargeMode(String metering_value) {
        // Amount or energy order: sends the raw pile number, the current type, gun "1" and the
        // stepper value, and opens ChargOrderActivity with the returned order id.
        YueDongHttpPost.chooseCarchargeMode(pileid, type, "1", metering_value, Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer s = new ServerAnswer(json);
                            if (s.result == 1) {
                                JSONObject datas = s.getDataObject();
                                // getString throws if any of these keys is absent, which skips
                                // opening the order screen; invoke and param are read but not
                                // passed on.
                                orderId = datas.getString("order_id");
                                String invoke = datas.getString("type");
                                String param = datas.getString("param");
                                Intent intent = new Intent();
                                intent.setClass(SelectChargeActivity.this, ChargOrderActivity.class);
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                            } else {
                                // A non-success answer only shows the server's message and leaves
                                // the user on this screen.
                                Toast.makeText(SelectChargeActivity.this, s.msg, Toast.LENGTH_SHORT).show();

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
     * 获取枪列表
     */
    public void carchargeList(String pileNo, String mode) {
        // Looks up the gun for a pile number and fills the gun fields and pile display from it.
        YueDongHttpPost.carchargeGunByPileId(Global.ID, pileNo, mode, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer s = new ServerAnswer(json);
                            if (s.result == 1) {
                                JSONObject dataObject = s.getDataObject();
                                // Each getString throws when its key is missing, so one absent
                                // field stops the remaining UI updates; the exception is only
                                // printed.
                                id = dataObject.getString("id");
                                pileId = dataObject.getString("pile_id");
                                num = dataObject.getString("num");
                                gunType = dataObject.getString("gun_type");
                                gun_state = dataObject.getString("gun_status");
                                gun_link_status = dataObject.getString("gun_link_status");
                                charge_voltage = dataObject.getString("charge_voltage");
                                charge_current = dataObject.getString("charge_current");
                                charge_power = dataObject.getString("charge_power");
                                model = dataObject.getString("model");
                                // "text" is optional, so its presence is checked before it is read
                                // further down.
                                boolean result = dataObject.has("text");
                                pile_id.setText("桩号:" + pileId);
                                // Gun type "1" gets the direct-current icon and label, "2" the
                                // alternating-current ones; any other value leaves both untouched.
                                if (gunType.equals("1")) {
                                    gun_type.setImageResource(R.mipmap.zhi_m);
                                    chargeCurrent.setText("直流:" + charge_power + "  " + charge_voltage + "v-" + charge_current + "v");
                                } else if (gunType.equals("2")) {
                                    chargeCurrent.setText("交流:" + charge_power + "  " + charge_voltage + "v-" + charge_current + "v");
                                    gun_type.setImageResource(R.mipmap.jiao_m);
                                }

                                // Models "1" to "4" each set a pile picture and open the guidance
                                // dialog; any other model only gets the default picture and no
                                // dialog.
                                if (model.equals("1")) {
                                    gun_img.setImageResource(R.drawable.pile3);
                                    showCustomDialog(SelectChargeActivity.this, model);
                                } else if (model.equals("2")) {
                                    gun_img.setImageResource(R.drawable.pile1);
                                    showCustomDialog(SelectChargeActivity.this, model);
                                } else if (model.equals("3")) {
                                    gun_img.setImageResource(R.drawable.pile4);
                                    showCustomDialog(SelectChargeActivity.this, model);
                                } else if (model.equals("4")) {
                                    gun_img.setImageResource(R.drawable.pile1);
                                    showCustomDialog(SelectChargeActivity.this, model);
                                } else {
                                    gun_img.setImageResource(R.drawable.pile5);
                                }
                                if (result) {
                                    text = dataObject.getString("text");
                                    // The literal string "null" in the response hides the notice
                                    // row; any other text is shown in it.
                                    if (text.equals("null")) {
                                        gun_linear.setVisibility(View.GONE);
                                    } else {
                                        gun_linear.setVisibility(View.VISIBLE);
                                        gun_As.setText(text);
                                    }
                                }
                            } else {
                                // A failed lookup shows the server message and closes the screen,
                                // since nothing can be charged without gun data.
                                Toast.makeText(SelectChargeActivity.this, s.msg, Toast.LENGTH_SHORT).show();
                                finish();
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
     * Charge-until-full order: sends the server's pile id, the given type and gun id, and "0" as
     * the metering value.
     */
    private void chooseCarchargeMode(String pileId, String type, String gunId) {
        YueDongHttpPost.chooseCarchargeMode(pileId, type, gunId, "0", Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer s = new ServerAnswer(json);
                            if (s.result == 1) {
                                JSONObject datas = s.getDataObject();
                                String orderId = datas.getString("order_id");
                                Intent intent = new Intent();
                                intent.setClass(SelectChargeActivity.this, ChargOrderActivity.class);
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                            } else {
                                // On failure the server message is toasted and AvigationOrActivity
                                // is opened with flag "0", instead of staying here as the other
                                // order paths do.
                                Intent intent = new Intent(SelectChargeActivity.this, AvigationOrActivity.class);
                                intent.putExtra("flag", "0");
                                Global.showToast(SelectChargeActivity.this, s.msg);
                                startActivity(intent);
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
     * The dialog fragment's result is not acted on here.
     */
    @Override
    public void callBack(String s) {
    }


    @Override
    public void onValueChange(View view, int value) {
        // Only the stepperCustom2 stepper updates value_num; events from any other view are
        // ignored.
        if (view.getId() == R.id.stepperCustom2) {
            value_num = value;
        }

    }

    /**
     * Shows the balance exactly as the server sends it, prefixed with the yuan sign, without
     * parsing it; it does not touch the progress dialog.
     */
    public void getMolecular() {
        YueDongHttpPost.personalCenter(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer s = new ServerAnswer(json);
                            if (s.result == 1) {
                                JSONObject jsonObject = s.getDataObject();
                                String molecular_money = jsonObject.getString("molecular_money");
                                balance.setText("¥" + molecular_money);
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
     * Shows a guidance picture for the pile model with a single confirm button that closes it.
     */
    public void showCustomDialog(Context context, String model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        // This local dialog hides the progress dialog field inside the method, so the confirm
        // button closes only this dialog.
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The custom layout is set on the window after show(), because AlertDialog builds its own
        // content when first shown and would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.u_i2);
        GifImageView et_compile = (GifImageView) window
                .findViewById(R.id.gv_error);
        // Only model "1" and "2" have their own pictures; "3", "4" and any other model all use
        // pile_a0.
        if (model.equals("1")) {
            et_compile.setImageResource(R.drawable.pile_a1);
        } else if (model.equals("2")) {
            et_compile.setImageResource(R.drawable.pile_a2);
        } else if (model.equals("3")) {
            et_compile.setImageResource(R.drawable.pile_a0);
        } else if (model.equals("4")) {
            et_compile.setImageResource(R.drawable.pile_a0);
        } else {
            et_compile.setImageResource(R.drawable.pile_a0);
        }
        View sure = window.findViewById(R.id.sure_btn);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                dialog.dismiss();
            }

        });
    }


    /**
     * First step of the whole-balance chain: creates an order with the raw pile number, the
     * current type, gun "1" and the given amount, then fetches that order.
     */
    private void getCarchargeMolecular(String metering_value) {
        YueDongHttpPost.chooseCarchargeMode(pileid, type, "1", metering_value, Global.ID, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String msg) {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer s = new ServerAnswer(msg);
                            if (s.result == 1) {
                                JSONObject datas = s.getDataObject();
                                orderId = datas.getString("order_id");
                                // Order details are requested next; the chain continues only
                                // through this call.
                                GetOrderInfo(orderId);//获取订单详情
                            } else {
                                Toast.makeText(SelectChargeActivity.this, s.msg, Toast.LENGTH_SHORT).show();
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
     * Second step: reads the order back and starts charging with the order id from this response.
     * A non-success answer ends the chain with no message.
     */
    private void GetOrderInfo(String orderId) {
        YueDongHttpPost.carchargeByOrder(Global.ID, orderId, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String msg) {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer s = new ServerAnswer(msg);
                            if (s.result == 1) {
                                JSONObject dataObject = s.getDataObject();
                                order_id = dataObject.getString("order_id");
                                // pay_money is stored in its field here, where no later step reads
                                // it.
                                pay_money = dataObject.getString("pay_money");
                                immediatelyCharge(order_id);//启动充电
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
     * Last step after charging starts: shows a "starting" dialog fragment, then opens
     * ChargePageActivity and dismisses the fragment when the handler's callback runs.
     */
    private void chargeOpotian() {
        dialogFragment = MyDialogFragment.newInstance("正在启动充电");
        dialogFragment.show(getSupportFragmentManager(), "支付成功，正在充电");
        dialogFragment.setCallBack(this);
        // The returned handler is kept in a field so onStop can clear anything still queued on it.
        handler = Global.newHandler(this, new YueDongHttpPostCallback() {
            @Override
            public void callBack(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        // CLEAR_TOP brings an existing ChargePageActivity forward rather than
                        // stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setClass(SelectChargeActivity.this, ChargePageActivity.class);
                        startActivity(intent);
                        dialogFragment.dismiss();

                    }
                });

            }
        }, 3000);
    }

    @Override
    public void onStop() {
        // Drops every queued callback and message on the handler, so leaving the screen before the
        // callback fires cancels the jump to the charging page.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onStop();
    }

    // 立即充电
    private void immediatelyCharge(String orderId) {
        // Third step: asks the server to start charging the order; success moves on to
        // chargeOpotian, failure shows the server message.
        YueDongHttpPost.immediatelyCharge(orderId, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String msg) {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                            ServerAnswer s = new ServerAnswer(msg);
                            if (s.result == 1) {
                                chargeOpotian();
                            } else {
                                Global.showToast(SelectChargeActivity.this, s.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }
}
