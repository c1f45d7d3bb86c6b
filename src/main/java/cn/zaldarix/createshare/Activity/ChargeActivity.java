/*
 * Shows the details of one rental order and offers a pay button when the order allows it. onCreate
 * takes the order id from the "order_id" extra, and takes an optional payment amount and flag from
 * the caller. It shows a progress dialog and then requests the order with that id and "0". On a
 * result of 1 the callback fills every field and maps the status and ispay codes to labels, which
 * also decides whether the pay button stays visible. Any other result shows the server's message
 * as a toast. When pay is tapped, onClick sends the caller-supplied amount and flag to
 * SelectPayActivity if an amount was given, and the order_id and money from the server otherwise.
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

public class ChargeActivity extends BaseActivity implements View.OnClickListener {
	private TextView car_id;
	private TextView models;
	private TextView take_car;
	private TextView state;
	private TextView car_also;
	private TextView order_money;
	private TextView acton_time;
	private TextView over_time;
	private TextView margin;
	private TextView tel;
	private TextView date_sum;
	private TextView atom_money;
	private TextView third;
	private TextView coverage;
	private TextView franchise;
	private TextView pay_state;
	private TextView go_to_pay;
	private CustomProgressDialog dialog;
	/**
	 * Read from the "order_id" extra, while the id this screen passes on to SelectPayActivity is
	 * put under "orderId".
	 */
	private String Intent_order_id;
	private String money;
	private String order_id;
	private String pay_money;
	private String flag;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.charge);
		// The amount and flag are taken only when a flag extra exists. pay_money can still be null
		// here, and then onClick falls back to the server values.
		if (getIntent().getStringExtra("flag") != null) {
			pay_money = getIntent().getStringExtra("pay_money");
			flag = getIntent().getStringExtra("flag");
		}
		Intent_order_id = getIntent().getStringExtra("order_id");
		intView();
		
		dialog = new CustomProgressDialog(this, "订单数据详情加载中...",
				R.drawable.text_loading);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		loadData();
		
	}

	private void intView() {
		TextView title = (TextView) findViewById(R.id.nav_title);
		title.setText("订单详情");
		findViewById(R.id.nav_left_region).setOnClickListener(this);
		car_id = (TextView) findViewById(R.id.car_id);
		state = (TextView) findViewById(R.id.tv_status);
		models = (TextView) findViewById(R.id.models);
		take_car = (TextView) findViewById(R.id.take_car);
		car_also = (TextView) findViewById(R.id.car_also);
		order_money = (TextView) findViewById(R.id.order_money);
		acton_time = (TextView) findViewById(R.id.acton_time);
		over_time = (TextView) findViewById(R.id.over_time);
		margin = (TextView) findViewById(R.id.margin);
		tel = (TextView) findViewById(R.id.tel);
		date_sum = (TextView) findViewById(R.id.date_sum);
		atom_money = (TextView) findViewById(R.id.atom_money);
		third = (TextView) findViewById(R.id.third);
		coverage = (TextView) findViewById(R.id.coverage);
		franchise = (TextView) findViewById(R.id.franchise);
		pay_state = (TextView) findViewById(R.id.pay_state);
		go_to_pay = (TextView) findViewById(R.id.go_to_pay);// 能否支付
		go_to_pay.setOnClickListener(this);
	}

	public void loadData() {
		YueDongHttpPost.carUserCarrentalOrder(Intent_order_id, "0",
				new YueDongHttpPostCallback() {
					@Override
					public void callBack(final String json) {
						if (isFinishing()) {
							return;
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									// Closed before the answer is checked, so success, failure and
									// parse errors all close the dialog.
									dialog.dismiss();
									ServerAnswer serverAnswer = new ServerAnswer(
											json);
									if (serverAnswer.result == 1) {
										JSONObject jsonObject = serverAnswer
												.getDataObject();
										final String id = jsonObject.getString("id");
										// Read and discarded. getString throws when a key is
										// missing, so that key must be present or the whole update
										// falls into the catch and nothing is shown.
										jsonObject.getString("car_rental_park_id");
										jsonObject.getString("car_return_park_id");
										final String coverage = jsonObject
												.getString("coverage");
										final String franchise = jsonObject
												.getString("franchise");

										jsonObject.getString("level");
										// Kept in a field, not a local, because onClick forwards
										// it as the payment amount when no amount came from the
										// intent.
										money = jsonObject.getString("money");
										final String start_time = jsonObject
												.getString("start_time");
										final String ispay = jsonObject
												.getString("ispay");
										final String end_time = jsonObject
												.getString("end_time");
										final String status = jsonObject
												.getString("status");
										order_id = jsonObject
												.getString("order_id");
										jsonObject.getString("classify");
										jsonObject.getString("mileage");
										final String car_plate = jsonObject
												.getString("car_plate");
										final String car_rental_park = jsonObject
												.getString("car_rental_park");
										final String car_return_park = jsonObject
												.getString("car_return_park");
										final String datesum = jsonObject
												.getString("date_sum");
										final String margin_money = jsonObject
												.getString("margin_money");
										final String thirds = jsonObject
												.getString("third");
										// This code already runs on the UI thread, so
										// runOnUiThread runs this block at once rather than
										// queueing it.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												car_id.setText(id);
												models.setText(car_plate);
												take_car.setText(car_rental_park);
												car_also.setText(car_return_park);
												acton_time.setText(start_time);
												over_time.setText(end_time);
												order_money.setText("¥" + money);
												margin.setText("¥" + margin_money);
												date_sum.setText(datesum);
												third.setText("¥" + thirds);
												// Qualified with the activity because the local
												// strings coverage and franchise hide the TextView
												// fields of the same name.
												ChargeActivity.this.coverage
														.setText("¥" + coverage);
												ChargeActivity.this.franchise
														.setText("¥" + franchise);
												// Status "0" also hides the pay button. A status
												// other than "0", "1" or "2" leaves the status
												// view's text as the layout set it.
												if (status.equals("1") == true) {
													state.setText("待查违章");
												} else if (status
														.equals("0") == true) {
													state.setText("进行中");
													go_to_pay
															.setVisibility(View.GONE);
												} else if (status
														.equals("2") == true) {
													state.setText("已完成");
												}
												// Together with the status check, the button stays
												// visible only when status is not "0" and ispay is
												// not "1". For example, status "2" with ispay "0"
												// keeps it shown and labelled unpaid.
												if (ispay.equals("0") == true) {
													pay_state.setText("未支付");
												} else if (ispay
														.equals("1") == true) {
													pay_state.setText("已付款");
													go_to_pay.setVisibility(View.GONE);
												}

											}
										});

									} else {
										// On failure the detail fields keep their layout text, and
										// the pay button is left visible.
										Global.showToast(ChargeActivity.this,
												serverAnswer.msg);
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
		switch (v.getId()) {
		case R.id.go_to_pay:
			Intent intent = new Intent();
			intent.setClass(this, SelectPayActivity.class);
			// A caller-supplied amount takes priority, and is forwarded with the caller's flag and
			// the intent's order id. Without it, flag "11" is sent with the server's order_id and
			// money. If the button is tapped before the response arrives, both of those are still
			// null.
			if (pay_money != null) {
				intent.putExtra("flag", flag);
				intent.putExtra("orderId", Intent_order_id);
				intent.putExtra("pay_money", pay_money);
			} else {
				intent.putExtra("flag", "11");
				intent.putExtra("orderId", order_id);
				intent.putExtra("pay_money", money);
			}
			startActivity(intent);
			break;
		case R.id.nav_left_region:
			this.finish();
			break;
		default:
			break;
		}
	}

}
