/*
 * Renews the daily rental of an order whose id comes from the launching intent's "order_id" extra.
 * onCreate shows a loading dialog and calls loadData, which stores the order's day price, deposit
 * and insurance fees in fields, fills the labels, and shows the rent for one day. The day-count
 * dialog from bt_scroe sets the day field and recomputes the rent from priceText. Tapping next
 * posts the renewal with the order id and day count. On success it opens PayLockActivity with the
 * stored fee fields plus the returned order id and money. The progress-dialog field is replaced on
 * each next tap and dismissed by the response handlers.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import org.json.JSONObject;

public class RenewActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout car_day;
    /**
     * Stays empty until a count is confirmed in the day dialog; onClick uses the empty value to
     * decide whether to fall back to the day label's text.
     */
    private String day = "";
    private TextView time_day, car_money;
    private TextView three, bond, coverage, payment;
    private TextView next, franchise;
    private String day_price;
    private String margin_money;
    private String thirds;
    private String franchises;
    private String coverages;
    private String Intent_order_id;
    /**
     * Null until loadData succeeds, so before that the day dialog updates only the day label, not
     * the rent.
     */
    private String priceText;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renew);
        Intent_order_id = getIntent().getStringExtra("order_id");
        intView();
        // Kept in the field so loadData's response handler can dismiss it on success, on a failed
        // result and on a parse error.
        dialog = new CustomProgressDialog(this, "数据详情加载中...", R.drawable.text_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadData();
    }

    private void intView() {
        TextView title = (TextView) findViewById(R.id.nav_title);
        title.setText("续租");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        car_money = (TextView) findViewById(R.id.car_money);//单价
        time_day = (TextView) findViewById(R.id.time_day);//天数
        three = (TextView) findViewById(R.id.three);//第三方责任
        bond = (TextView) findViewById(R.id.bond);//保证金
        coverage = (TextView) findViewById(R.id.coverage);//盗抢险
        payment = (TextView) findViewById(R.id.payment);//租金
        franchise = (TextView) findViewById(R.id.franchise);//车损险

        car_day = (LinearLayout) findViewById(R.id.car_day);
        car_day.setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);//下一步
        next.setOnClickListener(this);
    }

    /**
     * 弹出日期计时数量控件
     **/
    public void bt_scroe(View view) {
        EditText text = new EditText(this);
        final View scoreView = LayoutInflater.from(this).inflate(R.layout.input_num, null);
        // This local AlertDialog shadows the progress-dialog field, so both button handlers below
        // dismiss only this input dialog.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).setView(scoreView).create();
        dialog.show();
        scoreView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText num = (EditText) scoreView.findViewById(R.id.input);
                String inputnum = num.getText().toString();
                // Only an exact empty string is rejected. On rejection the dialog stays open and a
                // toast is shown.
                if (!inputnum.equals("")) {
                    day = inputnum;
                    time_day.setText(inputnum + "天");

                    if (priceText != null) {
                        // The text before the first "元" is read as the unit price. For example,
                        // "150元" with input "3" gives 3.0 * 150.0, shown as "¥450.0". A
                        // non-numeric part makes Double.valueOf throw NumberFormatException.
                        String[] prices = priceText.split("元");
                        payment.setText("¥" + String.valueOf(Double.valueOf(inputnum) * Double.valueOf(prices[0])));
                    }
                    dialog.dismiss();
                } else {
                    Global.showToast(RenewActivity.this, "亲,租车不能为空哦~");
                }
            }
        });
        scoreView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region://返回
                finish();
                break;
            case R.id.car_day: //租车日期
                bt_scroe(v);
                break;
            case R.id.next://下一步
                // Both branches replace the dialog field with a new progress dialog before
                // posting, so the response handler dismisses the newest one.
                if (!day.equals("")) {
                    dialog = new CustomProgressDialog(RenewActivity.this, "正在为您办理日租续费业务...", R.drawable.text_loading);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    carrentalCarDayRenewal();
                } else {
                    dialog = new CustomProgressDialog(RenewActivity.this, "正在为您办理日租续费业务...", R.drawable.text_loading);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // With no count entered, the label's current text is sent unchanged as the day
                    // value.
                    day = time_day.getText().toString();
                    carrentalCarDayRenewal();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 续期支付
     */
    private void carrentalCarDayRenewal() {
        YueDongHttpPost.carrentalCarDayRenewal(Intent_order_id, day, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // Once the activity is finishing, the response is dropped, so no dialog or toast
                // is touched on a closing screen.
                if(isFinishing()){
                    return;
                }
                // runOnUiThread runs the dialog, toast and navigation work on the main thread,
                // whichever thread delivers the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Dismissed before parsing, so the dialog closes even when the result
                            // is not 1 or parsing throws.
                            dialog.dismiss();
                            ServerAnswer sJson = new ServerAnswer(json);
                            JSONObject jsonObject = sJson.getDataObject();
                            if (sJson.result == 1) {
                                String money = jsonObject.getString("money"); // 租金
                                String orderId = jsonObject.getString("order_id");
                                Global.showToast(RenewActivity.this, sJson.msg);
                                Intent intent = new Intent();
                                intent.setClass(RenewActivity.this, PayLockActivity.class);
                                // If PayLockActivity is already in the task, the activities above
                                // it are cleared instead of stacking a second copy.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The fee values come from fields set by loadData. They are null
                                // if that load never succeeded.
                                intent.putExtra("price_day", day_price);
                                intent.putExtra("third", thirds);
                                intent.putExtra("car_day", day);//租期
                                intent.putExtra("franchise", franchises);
                                intent.putExtra("car_sun", coverages);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("extra", money);//租金
                                intent.putExtra("flag", "16");
                                startActivity(intent);

                            } else {
                                Global.showToast(RenewActivity.this, sJson.msg);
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
     * 获取车辆的相关信息
     */
    public void loadData() {
        YueDongHttpPost.carUserCarrentalOrder(Intent_order_id, "1", new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
            	// Once the activity is finishing, the response is dropped, so no dialog or toast
            	// is touched on a closing screen.
            	if(isFinishing()){
            		return;
            	}
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer sJson = new ServerAnswer(json);
                            if (sJson.result == 1) {
                                // Dismissed first on the success path. The failure branch and the
                                // catch block dismiss it too, so the loading dialog never stays
                                // up.
                                dialog.dismiss();
                                JSONObject data = sJson.getDataObject();
                                String id = data.getString("id"); // 车辆编号
                                coverages = data.getString("coverage"); //盗抢险费
                                franchises = data.getString("franchise");//责任免赔险费
                                String level = data.getString("level"); // 车型原价
                                String money1 = data.getString("money");
                                String start_time = data.getString("start_time"); // 租赁时间
                                String end_time = data.getString("end_time");
                                String status = data.getString("status"); // 车辆状态
                                day_price = data.getString("day_price"); //日租价
                                String order_id = data.getString("order_id");
                                String classify = data.getString("classify"); //车型
                                String mileage = data.getString("mileage");//里程数
                                String car_plate = data.getString("car_plate"); //车牌号
                                String date_sum = data.getString("date_sum");//日期
                                margin_money = data.getString("margin_money");//保证金
                                thirds = data.getString("third"); // 第三方责任
                                // This code already runs on the UI thread, so runOnUiThread runs
                                // this block immediately rather than posting it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 显示出来页面
                                        car_money.setText(day_price); //单价
                                        bond.setText("¥" + margin_money); //保证金
                                        three.setText("¥" + thirds);//第三方责任
                                        franchise.setText("¥" + franchises);//责任免赔险
                                        coverage.setText("¥" + coverages);//盗窃险
                                        // Kept so bt_scroe can recompute the rent later. The
                                        // initial rent is computed for one day, so "150元" shows
                                        // "¥150.0".
                                        priceText = day_price;
                                        String[] prices = priceText.split("元");
                                        payment.setText("¥" + String.valueOf(Integer.valueOf("1") * Double.valueOf(prices[0])));
                                    }
                                });

                            } else {
                                dialog.dismiss();
                                Global.showToast(RenewActivity.this, sJson.msg);
                            }
                        } catch (Exception e) {
                            // A missing key makes getString throw JSONException, which lands here,
                            // so the dialog is still dismissed.
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }
}
