/*
 * Shows the details of one charging order whose id arrives in the "order_id" intent extra.
 * onCreate binds the views and then calls loadData, which posts the order request. A successful
 * response fills the text views and stores pile_id. It then calls chargePrices2, which fetches
 * that pile's price periods into myData. Both responses are applied on the UI thread and are
 * skipped once the activity is finishing. Tapping tvMoreRate passes myData to
 * TariffdetailsActivity, or requests the prices again if none have arrived yet.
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
import cn.zaldarix.createshare.Model.PriceDetailsInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.z_utils.MyUtils;
import cn.zaldarix.createshare.z_utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDActivity extends BaseActivity implements OnClickListener {
	private TextView  tv_power, txt_rate,  tv_money_order, tv_refund, 
	tv_pile_id, tv_pay_money, tv_money_actual, tv_created, tv_carchargedate_start,
			tv_count,tv_gun_id,tv_carcharge_power,tv_status,tv_order_id;
	private TextView tv_carchargedate_end;
	private TextView tv_yue_money_order;
	private TextView tv_elec_pkg_money_order;
	private TextView tv_service_pkg_money_order;
	/**
	 * Order id from the launching intent, or null if the extra is absent. It is sent with
	 * Global.ID to fetch the order and is copied to the clipboard on tap.
	 */
	private String Intent_order_id;
	private TextView tv_copy_order_id;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.orders);
		Intent_order_id = getIntent().getStringExtra("order_id");
		// Views must be bound before loadData, because its callback writes into these fields.
		intView();
		// The translucent status bar flag exists only from API 19 on, hence the version check.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		loadData();
	}

	/**
	 * Binds the view fields and registers this activity as the click listener for the back region,
	 * the copy label and the more-rates label; onClick tells them apart by view id.
	 */
	private void intView() {
		((TextView) findViewById(R.id.nav_title)).setText("订单详情");
		findViewById(R.id.nav_left_region).setOnClickListener(this);
		tv_order_id = (TextView) findViewById(R.id.tv_order_id);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_carcharge_power=(TextView) findViewById(R.id.tv_carcharge_power);
		tv_carchargedate_start=(TextView) findViewById(R.id.tv_carchargedate_start);
		tv_count=(TextView) findViewById(R.id.tv_count);
		tv_gun_id=(TextView) findViewById(R.id.tv_gun_id);
		tv_power = (TextView) findViewById(R.id.tv_power);
		txt_rate = (TextView) findViewById(R.id.tv_rate);
		tv_money_order = (TextView) findViewById(R.id.tv_money_order);
		tv_refund = (TextView) findViewById(R.id.tv_refund);
		tv_pile_id = (TextView) findViewById(R.id.tv_pile_id);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		tv_money_actual = (TextView) findViewById(R.id.tv_money_actual);
		tv_created = (TextView) findViewById(R.id.tv_created);
		tv_carchargedate_end = (TextView) findViewById(R.id.tv_carchargedate_end);
		tv_yue_money_order = (TextView) findViewById(R.id.tv_yue_money_order);
		tv_elec_pkg_money_order = (TextView) findViewById(R.id.tv_elec_pkg_money_order); // 使用电量包金额
		tv_service_pkg_money_order = (TextView) findViewById(R.id.tv_service_pkg_money_order); // 使用服务包金额
		tv_copy_order_id=(TextView) findViewById(R.id.tv_copy_order_id);
		tv_copy_order_id.setOnClickListener(this);
		tvMoreRate=(TextView) findViewById(R.id.tvMoreRate);
		tvMoreRate.setOnClickListener(this);
	}
	private TextView tvMoreRate;
	/**
	 * Price periods for the pile. It stays null until chargePrices2 gets a response, after which
	 * it is a list, and the list is empty when the server reports failure.
	 */
	private ArrayList<PriceDetailsInfo> myData;
	/**
	 * Pile id taken from the order response; prices cannot be requested until it is known.
	 */
	private String pile_id;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_region:
			finish();
			break;
		case R.id.tvMoreRate:
			// With prices loaded, open the tariff screen; otherwise request them. That request
			// only fills myData, so the user has to tap again to see the list.
			if(myData!=null){
				showCustomDialog(myData);
			}else{
				if(pile_id!=null&&!pile_id.isEmpty())
				chargePrices2(pile_id);
			}
			break;
		case R.id.tv_copy_order_id:
			if (MyUtils.copyWord(OrderDActivity.this, Intent_order_id)) {
				Global.showToast("订单编号已复制到剪切板");
			} else {
				Global.showToast("复制失败");
			}
			break;

		default:
			break;
		}

	}
	public void showCustomDialog(ArrayList<PriceDetailsInfo> myData2){
		TariffdetailsActivity.openActivity(this, myData2);
}
	/**
	 * 加载充电订单详情
	 */
	public void loadData() {
		YueDongHttpPost.carUserCarchargeOrder(Global.ID, Intent_order_id, new YueDongHttpPostCallback() {

			@Override
			public void callBack(final String json) {
				// Drops the response if the screen is already closing, so no views of a finishing
				// activity are updated.
				if (isFinishing()) {
					return;
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						try {
							ServerAnswer answer = new ServerAnswer(json);
							// Only result 1 counts as success; any other result leaves the views
							// as laid out.
							if (answer.result == 1) {
								JSONObject obj = answer.getDataObject();
								// Every key is read before any view is set, so a missing key
								// throws JSONException here and the catch leaves all views
								// unchanged.
								String carcharge_power = obj.getString("carcharge_power");// 充入电量
								String refund_money = obj.getString("refund_money"); // 已退款金额
								String pay_money = obj.getString("pay_money"); // 已付款金额
								String order_id = obj.getString("order_id");
								obj.getString("is_over");
								String power = obj.getString("power");
								String current = obj.getString("current");
								String carchargedate = obj.getString("carchargedate");
								String count = obj.getString("count");
								String voltage = obj.getString("voltage");
								String status = obj.getString("status");
								String rate = obj.getString("rate");
								String created = obj.getString("created");// (时间戳)
								String money = obj.getString("money"); // 实际支付金额
								pile_id = obj.getString("pile_id");
								obj.getString("gun_id");
								String yue_money = obj.getString("yue_money");
								String elec_pkg_money = obj.getString("elec_pkg_money"); // 使用电量包金额
								String service_pkg_money = obj.getString("service_pkg_money"); // 使用服务包金额

								tv_order_id.setText(order_id);
								tv_status.setText(status);
								tv_carcharge_power.setText(carcharge_power + "度");
								tv_count.setText(count);
								txt_rate.setText(rate);
								tv_pay_money.setText(pay_money + "元");
								// Money values are reformatted to two decimals, so "12.5" becomes
								// "12.50元". A non-numeric value throws NumberFormatException into
								// the catch, which leaves this view and every later one unset.
								tv_money_order.setText(new DecimalFormat("0.00").format(Float.parseFloat(money)) + "元");
								tv_money_actual.setText(new DecimalFormat("0.00").format(Float.parseFloat(money)) + "元");
								tv_refund.setText(refund_money + "元");
								tv_created.setText(TimeUtil.getStrTime(created));
								tv_yue_money_order.setText(new DecimalFormat("0.00").format(Float.parseFloat(yue_money)) + "元");
								tv_elec_pkg_money_order.setText(new DecimalFormat("0.00").format(Float.parseFloat(elec_pkg_money)) + "元");
								tv_service_pkg_money_order.setText(new DecimalFormat("0.00").format(Float.parseFloat(service_pkg_money)) + "元");
								String s = carchargedate;
								// 格式为 "日期 开始时间-结束时间"
								String[] split = s.split(" ");
								// For example, "D 08:00-09:30" splits into "D" and "08:00-09:30",
								// then into "08:00" and "09:30", giving a start of "D 08:00" and
								// an end of "D 09:30". A value without a space or a dash throws
								// into the catch.
								String[] split2 = split[1].split("-");

								tv_carchargedate_start.setText(split[0] + " " + split2[0]);
								tv_carchargedate_end.setText(split[0] + " " + split2[1]);
								tv_power.setText(power + "kW" + "(" + voltage + "V*" + current + "A)");
								tv_gun_id.setText(pile_id);
								// The price request needs pile_id from this response, so it is
								// chained here instead of being started in onCreate.
								chargePrices2(pile_id);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});

	}
	
	
	public void chargePrices2(String pile_id) {
		YueDongHttpPost.chargePrices(pile_id, new YueDongHttpPostCallback() {

			@Override
			public void callBack(final String json) {
				if(isFinishing()){
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							ServerAnswer answer = new ServerAnswer(json);
							// myData is replaced before the result check, so after any response it
							// is non-null and tvMoreRate stops re-requesting. A failed response
							// leaves it empty, and an exception partway through the loop leaves it
							// partly filled.
							myData= new ArrayList<PriceDetailsInfo>();
							if (answer.result == 1) {
								JSONArray array=answer.getDataArray();
								for (int i = 0; i < array.length(); i++) {
									JSONObject object=array.getJSONObject(i);
									PriceDetailsInfo bean=new PriceDetailsInfo();
									bean.setElectricity_price(object.getString("electricity_price"));
									bean.setId(object.getString("id"));
									bean.setTime(object.getString("time"));
									bean.setServer_price(object.getString("service_charge"));
									bean.setPrice(object.getString("price"));
									bean.setStartTime(object.getString("StartTime"));
									bean.setEndTime(object.getString("EndTime"));
									myData.add(bean);
								}
							}else{
								Global.showToast(answer.msg);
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
