/*
 * Lets the user enter a charging amount for one pile's gun and start a charge order. onCreate
 * reads flag, type and pileId from the Intent. When pileId is present, it shows a progress dialog
 * and fetches the gun's details, which fill the gun label, the type icon and the power text.
 * intView picks the mode labels and unit from flag. Pressing next, after a fast-click check, sends
 * the entered value and opens ChargOrderActivity on success. Both server replies dismiss the one
 * dialog created in onCreate.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;

import org.json.JSONObject;

public class SelectChargeTwoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * match_name is bound to an EditText, and its text is the value sent when charging starts.
     */
    private TextView charge, charge_du, chargeCurrent, gunId, charge_text, charge_text2, pile_id, match_name;
    private ImageView gun_type;
    /**
     * These three strings come from the gun-info reply and are only used to build the
     * chargeCurrent text.
     */
    private String charge_voltage, charge_current, charge_power;
    /**
     * Stays "0" unless the Intent carries a "type" extra, and is sent unchanged with the charge
     * request.
     */
    private String type = "0";
    private CustomProgressDialog dialog;
    /**
     * pileid holds the Intent's pile id that is sent to the server, while pileId below only holds
     * the value the gun-info reply returns for display.
     */
    private String pileid;
    /**
     * Filled by the gun-info reply; the local num in onClick hides the field of the same name.
     */
    private String num, gun_state, gun_link_status, gunType, id, pileId;
    /**
     * Stays null when the Intent has no "flag" extra, which leaves the layout's default labels in
     * place.
     */
    private String flag;//1:按时间充，2按金额充，3:按电量充
    private SuperButton next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_charge_two);
        // Each extra replaces its field only when present, so the defaults above survive a missing
        // key.
        if (getIntent().getStringExtra("flag") != null) {
            flag = getIntent().getStringExtra("flag");
        }
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().getStringExtra("pileId") != null) {
            pileid = getIntent().getStringExtra("pileId");
            // The dialog is created only on this path and is reused by the charge request in
            // onClick.
            dialog = new CustomProgressDialog(SelectChargeTwoActivity.this, "正在获取数据...", R.drawable.text_loading);
            dialog.show();
            carchargeList(pileid);
        }
        // The gun-info reply writes to views bound here; its UI work is queued through
        // runOnUiThread, so the views must already be looked up.
        intView();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("选择充电方式");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        gunId = (TextView) findViewById(R.id.pile_id);
        charge_text = (TextView) findViewById(R.id.charge_text);
        charge = (TextView) findViewById(R.id.charge);
        charge_du = (TextView) findViewById(R.id.charge_du);
        chargeCurrent = (TextView) findViewById(R.id.charge_current);
        match_name = (EditText) findViewById(R.id.match_name);
        gun_type = (ImageView) findViewById(R.id.gun_type);
        // Phone input type makes the keyboard show a numeric phone pad for the amount.
        match_name.setInputType(InputType.TYPE_CLASS_PHONE);
        next = (SuperButton) findViewById(R.id.next);
        next.setOnClickListener(this);

        // Flag "1" shows time in 分钟, "2" shows amount in 元, "3" shows energy in 度; any other value
        // leaves the layout text unchanged.
        if (flag != null) {
            if (flag.equals("2")) {
                charge_text.setText("按金额充");
                charge.setText("按金额充");
                charge_du.setText("元");
            } else if (flag.equals("3")) {
                charge_text.setText("按电量充");
                charge.setText("按电量充");
                charge_du.setText("度");
            } else if (flag.equals("1")) {
                charge_text.setText("按时间充");
                charge.setText("按时间充");
                charge_du.setText("分钟");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.next:
                // A click that Check.isFastClick rejects only shows a toast and sends nothing.
                if (!Check.isFastClick()) {
                    Global.showToast(this, "您点击的频率太快啦~");
                    return;
                }
                String num = match_name.getText().toString();
                // Only the empty string is refused here; the text is otherwise sent as typed, with
                // no numeric check.
                if (!num.equals("")) {
                    dialog.show();
                    chooseCarchargeMode(num);
                } else {
                    // The prompt for an empty field follows the same flag-to-mode mapping as
                    // intView.
                    if (flag.equals("1")) {
                        Global.showToast(this, "请输入充电的时间");
                    } else if (flag.equals("2")) {
                        Global.showToast(this, "请输入充电的金额");
                    } else if (flag.equals("3")) {
                        Global.showToast(this, "请输入充电的电量");
                    }
                }
                break;
        }
    }

    private void chooseCarchargeMode(String num) {
        // Sends the pile id from the Intent, the type field, the constant "1", the entered value
        // and Global.ID as the user id argument.
        YueDongHttpPost.chooseCarchargeMode(pileid, type, "1", num
                , Global.ID, new YueDongHttpPostCallback() {
                    @Override
                    public void callBack(final String json) {
                        // A reply that arrives after the activity started closing is dropped, so
                        // no dialog or new screen is touched.
                        if (isFinishing()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Dismissing first means the dialog closes even when parsing
                                    // below throws and the exception is only printed.
                                    dialog.dismiss();
                                    ServerAnswer serverAnswer = new ServerAnswer(json);
                                    // Result 1 means success; any other result shows the server's
                                    // msg as a toast and stays on this screen.
                                    if (serverAnswer.result == 1) {
                                        JSONObject orderId = serverAnswer.getDataObject();
                                        String id = orderId.getString("order_id");
                                        // This local type hides the field; the field keeps the
                                        // value that was sent.
                                        String type = orderId.getString("type");
                                        String param = orderId.getString("param");
                                        Intent intent = new Intent();
                                        intent.setClass(SelectChargeTwoActivity.this, ChargOrderActivity.class);
                                        intent.putExtra("orderId", id);
                                        intent.putExtra("type", type);
                                        intent.putExtra("param", param);
                                        // The activity is not finished, so back returns here from
                                        // the order screen.
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(SelectChargeTwoActivity.this, serverAnswer.msg, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    //获取充电桩信息
    public void carchargeList(String id) {
        // Requests the gun data for Global.ID and the pile id, passing "1" as the third argument,
        // which matches the fixed 枪号:1 shown in the label.
        YueDongHttpPost.carchargeGunByPileId(Global.ID, id, "1", new YueDongHttpPostCallback() {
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
                            ServerAnswer serverAnswer = new ServerAnswer(json);
                            if (serverAnswer.result == 1) {
                                JSONObject obj = serverAnswer.getDataObject();
                                // Qualified with the class name because the parameter id hides the
                                // field.
                                SelectChargeTwoActivity.this.id = obj.getString("id");
                                pileId = obj.getString("pile_id");
                                num = obj.getString("num");
                                gunType = obj.getString("gun_type");
                                gun_state = obj.getString("gun_status");
                                gun_link_status = obj.getString("gun_link_status");
                                charge_voltage = obj.getString("charge_voltage");
                                charge_current = obj.getString("charge_current");
                                charge_power = obj.getString("charge_power");
                                gunId.setText("充电枪: " + pileId + " 枪号:1");
                                // Type "1" gets the 直流 icon and prefix and "2" the 交流 ones; for
                                // example power "P", voltage "200" and current "250" give "直流P
                                // 200v-250v". Other values leave the icon and text unchanged.
                                if (gunType.equals("1")) {
                                    gun_type.setImageResource(R.mipmap.zhi_m);
                                    chargeCurrent.setText("直流" + charge_power + "  " + charge_voltage + "v-" + charge_current + "v");
                                } else if (gunType.equals("2")) {
                                    chargeCurrent.setText("交流" + charge_power + "  " + charge_voltage + "v-" + charge_current + "v");
                                    gun_type.setImageResource(R.mipmap.jiao_m);
                                }
                            } else {
                                Global.showToast(SelectChargeTwoActivity.this, serverAnswer.msg);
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
