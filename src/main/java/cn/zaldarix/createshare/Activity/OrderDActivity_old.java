/*
 * Shows one charging order, identified by the "order_id" intent extra, on the orders layout.
 * onCreate binds the views and then calls loadData. loadData requests the order for Global.ID and,
 * unless the screen is finishing, writes the response strings into the views on the UI thread. The
 * back region closes the screen; no other click is handled.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import org.json.JSONObject;

public class OrderDActivity_old extends BaseActivity implements OnClickListener {
	private TextView txt_charge_time, txt_order_number, txt_state, txt_electricity, txt_charge_time_long,
			txt_charge_current, txt_power, txt_rate, txt_charge_money, txt_atomic, txt_charge_v, refund, txt_voltage;
	/**
	 * Order id from the launching intent, passed unchanged to the request.
	 */
	private String Intent_order_id;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.orders);
		Intent_order_id = getIntent().getStringExtra("order_id");
		// Views are bound before loadData so that the response callback finds them set.
		intView();
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		loadData();
	}

	private void intView() {
		((TextView) findViewById(R.id.nav_title)).setText("订单详情");
		findViewById(R.id.nav_left_region).setOnClickListener(this);
		// The orders layout ids are reused for this screen's fields; for example, the charge
		// current is shown in tv_gun_id and the voltage in tv_pile_id.
		txt_order_number = (TextView) findViewById(R.id.tv_order_id);
		txt_state = (TextView) findViewById(R.id.tv_status);
		txt_electricity = (TextView) findViewById(R.id.tv_carcharge_power);
		txt_charge_time = (TextView) findViewById(R.id.tv_carchargedate_start);
		txt_charge_time_long = (TextView) findViewById(R.id.tv_count);
		txt_charge_current = (TextView) findViewById(R.id.tv_gun_id);
		txt_power = (TextView) findViewById(R.id.tv_power);
		txt_rate = (TextView) findViewById(R.id.tv_rate);
		txt_charge_money = (TextView) findViewById(R.id.tv_money_order);
		txt_atomic = (TextView) findViewById(R.id.atomic);
		// 已退款
		refund = (TextView) findViewById(R.id.tv_refund);
		txt_voltage = (TextView) findViewById(R.id.tv_pile_id);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_region:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 加载充电订单详情
	 */
	public void loadData() {
		YueDongHttpPost.carUserCarchargeOrder(Global.ID, Intent_order_id, new YueDongHttpPostCallback() {

			@Override
			public void callBack(final String json) {
				// Drops the response once the activity is finishing, so no views of a closing
				// screen are touched.
				if (isFinishing()) {
					return;
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						try {
							ServerAnswer answer = new ServerAnswer(json);
							// Only result 1 updates the views; any other result leaves them
							// unchanged.
							if (answer.result == 1) {
								JSONObject obj = answer.getDataObject();
								// Every key is read before any setText, so a missing key throws
								// JSONException and the catch leaves every view unchanged.
								String carcharge_power = obj.getString("carcharge_power");// 充入电量
								String refund_money = obj.getString("refund_money"); // 已退款金额
								String pay_money = obj.getString("pay_money");
								String order_id = obj.getString("order_id");
								obj.getString("is_over");
								String power = obj.getString("power");
								String current = obj.getString("current");
								String carchargedate = obj.getString("carchargedate");
								String count = obj.getString("count");
								String atom_money = obj.getString("atom_money");
								String voltage = obj.getString("voltage");
								String status = obj.getString("status");
								String rate = obj.getString("rate");

								// Values are shown exactly as received, without parsing, and the
								// two money fields get a ¥ prefix.
								refund.setText("¥" + refund_money);
								txt_order_number.setText(order_id);
								txt_state.setText(status);
								txt_electricity.setText(carcharge_power);
								txt_charge_time.setText(carchargedate);
								txt_charge_time_long.setText(count);
								txt_rate.setText(rate);
								txt_power.setText(power);
								txt_charge_current.setText(current);
								txt_voltage.setText(voltage);
								txt_charge_money.setText("¥" + pay_money);
								txt_atomic.setText(atom_money);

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
