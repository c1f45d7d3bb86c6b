/*
 * Loads one charging order from the server, shows its energy, times, amount, phone and order
 * number, and lets the user go on to payment. onCreate reads the "orderId" extra, shows a progress
 * dialog that outside touches cannot cancel, and sends the request with Global.ID and that id. The
 * UI-thread callback closes the dialog, and on success it fills the text views. It also keeps
 * order_id and pay_money in fields. onClick for the next button later forwards those two fields,
 * with flag "0", to SelectPayActivity.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import org.json.JSONObject;

public class ChargOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView next;
	private TextView charge_amount;
	private TextView charge_tiem;
	private TextView charge_length;
	private TextView money;
	private TextView tel;
	private TextView user_num;
	private String id;
	private String type;
	private String param;
	/**
	 * Taken from the server response, not from the intent; this is the id forwarded to payment,
	 * while orderId below is only used for the request.
	 */
	private String order_id;
	private String pay_money;
	private String gun_id;
	private String pile_id;
	private CustomProgressDialog dialog;
	private String carcharge_time;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charg_order);
		intView();
		
		orderId = getIntent().getStringExtra("orderId");
		// Outside touches cannot dismiss the dialog, so it blocks the screen until the callback
		// closes it.
		dialog = new CustomProgressDialog(this, "正在获取数据...",R.drawable.text_loading);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		GetOrderInfo(orderId);
	}
	
	private void intView() {
		TextView title = (TextView) findViewById(R.id.nav_title);
		title.setText("订单");
		findViewById(R.id.nav_left_region).setOnClickListener(this);
		next = (TextView) findViewById(R.id.next);
		next.setOnClickListener(this);
		charge_amount = (TextView) findViewById(R.id.charge_amount);
		charge_tiem = (TextView) findViewById(R.id.charge_tiem);
		charge_length = (TextView) findViewById(R.id.charge_length);
		money = (TextView) findViewById(R.id.money);
		tel = (TextView) findViewById(R.id.tel);
		user_num = (TextView) findViewById(R.id.user_num);
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// If tapped before the response is handled, order_id and pay_money are still null and are
		// forwarded as null extras.
		case R.id.next:
			Intent intent = new Intent();
			intent.setClass(this, SelectPayActivity.class);
			intent.putExtra("flag", "0");
			intent.putExtra("orderId", order_id);
			intent.putExtra("pay_money", pay_money);
			startActivity(intent);
			break;
		case R.id.nav_left_region:
			finish();
			break;
		}
	}

	private void GetOrderInfo(String orderId) {
		YueDongHttpPost.carchargeByOrder(Global.ID, orderId,
				new YueDongHttpPostCallback() {
					@Override
					public void callBack(final String json) {
						// Skips all UI work when the response arrives after the screen started
						// closing.
						if (isFinishing()) {
							return;
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									// Dismissing before parsing means the dialog closes even when
									// the answer is a failure or parsing throws.
									dialog.dismiss();
									ServerAnswer serverAnswer = new ServerAnswer(
											json);
									if (serverAnswer.result == 1) {
										dialog.dismiss();
										JSONObject dataObject = serverAnswer
												.getDataObject();
										gun_id = dataObject.getString("gun_id");
										pile_id = dataObject.getString("pile_id");
										type = dataObject.getString("type");
										id = dataObject.getString("id");
										param = dataObject.getString("param");
										order_id = dataObject
												.getString("order_id");
										String carcharge_power = dataObject
												.getString("carcharge_power");
										pay_money = dataObject
												.getString("pay_money");
										// These values are read but not kept; getString still
										// throws when a key is missing, so all of these keys must
										// be present or no view gets updated.
										dataObject.getString("refund_money");
										dataObject.getString("is_over");
										dataObject.getString("end_time");
										String forecast_time = dataObject
												.getString("forecast_time");

										carcharge_time = dataObject
												.getString("carcharge_time");
										String phone = dataObject
												.getString("phone");
										String order_num = dataObject
												.getString("order_num");

										// The amount is shown as received with a currency sign in
										// front; a pay_money of "12.5" appears as "¥12.5".
										money.setText("¥"+pay_money);
										charge_tiem.setText(forecast_time);
										charge_length.setText(carcharge_time);
										// The energy value is shown with a unit character
										// appended, with no rounding or number parsing.
										charge_amount
												.setText(carcharge_power + "度");
										tel.setText("用户:" + phone);
										user_num.setText("订单编号:"+order_num);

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
