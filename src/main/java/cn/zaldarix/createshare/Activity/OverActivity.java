/*
 * Shows the end-of-trip summary for a rental, using the amount and usage text left in Global by
 * the preceding screen. The "flag" intent extra chooses the label: "0" for an hourly fee, "1" for
 * a daily fee. intView reads the Global values once and then clears them. Both the nav back region
 * and the hardware back key open AvigationOrActivity with flag "1".
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

public class OverActivity extends BaseActivity implements OnClickListener {
	private TextView use, tis, day_or_time, time_money, real_payment;
	private String money, time_txt, carTime, time, order_id;// 日/时 租 消费金额
	private String flag;
	private String orderId;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.over);
		flag = getIntent().getStringExtra("flag");
		intView();
	}

	private void intView() {
		day_or_time = (TextView) findViewById(R.id.day_or_time);
		use = (TextView) findViewById(R.id.use);
		real_payment = (TextView) findViewById(R.id.real_payment);// 实付金额
		tis = (TextView) findViewById(R.id.tis);// 提示
		time_money = (TextView) findViewById(R.id.time_money);
		// Both flags show Global.TIMEPAYMONEY as the paid amount and as the energy-atom reward;
		// any other flag leaves the texts as laid out.
		if (flag.equals("0")) {
			day_or_time.setText("时租费");
			real_payment.setText(Global.TIMEPAYMONEY + "元");
			use.setText(Global.TIMECAR);
			time_money.setText(Global.TIMEPAYMONEY + "元");
			tis.setText("感谢你使用共创恭喜你获得" + Global.TIMEPAYMONEY + "能量原子");
		} else if (flag.equals("1")) {
			day_or_time.setText("日租费");
			real_payment.setText(Global.TIMEPAYMONEY + "元");
			time_money.setText(Global.TIMEPAYMONEY + "元");
			use.setText(Global.TIMECAR);
			tis.setText("感谢你使用共创恭喜你获得" + Global.TIMEPAYMONEY + "能量原子");
		}
		// 用完后，清空
		Global.TIMEPAYMONEY = null;
		Global.TIMECAR = null;
		Global.TIMETEXT = null;
		((TextView) findViewById(R.id.nav_title)).setText("行程结束");
		findViewById(R.id.nav_left_region).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_region:
			Intent intent = new Intent(this, AvigationOrActivity.class);
			intent.putExtra("flag", "1");
			startActivity(intent);
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 物理返回键返回
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, AvigationOrActivity.class);
			intent.putExtra("flag", "1");
			startActivity(intent);
			// For back, super.onKeyDown is never called; the navigation screen is started instead
			// and false is returned.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("执行 onDestroy()");
	}

}
