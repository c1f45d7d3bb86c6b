/*
 * Lets the user pick a quantity from 1 to 999 shown in the num label and then moves on. The plus
 * and minus taps re-read the label, adjust it within bounds and write it back. The proceed tap
 * opens the shopping cart or the address page, depending on the "flag" extra.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.R;

public class BuyGoodsActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialogFragment.CallBack {
	private TextView add_num, num, reduce_num,log_out;
	/**
	 * Null when the extra is absent; the proceed tap then does nothing.
	 */
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_specification);
		if (getIntent().getStringExtra("flag") != null){
			flag = getIntent().getStringExtra("flag");
		}
		intView();
	}

	private void intView() {
		add_num = (TextView) findViewById(R.id.add_num);
		add_num.setOnClickListener(this);
		num = (TextView) findViewById(R.id.num);
		reduce_num = (TextView) findViewById(R.id.reduce_num);
		reduce_num.setOnClickListener(this);
		log_out =(TextView) findViewById(R.id.log_out);
		log_out.setOnClickListener(this);
	}

	private int num1;

	/**
	 * 减数量
	 */
	public void iv_1() {
		// The label text is parsed on each tap, so non-numeric text throws; at 1 the value stays
		// 1, and 5 becomes 4.
		num1 = Integer.parseInt(num.getText().toString());
		if (num1 > 1) {
			num1--;
		}
		num.setText(Integer.toString(num1));
	}

	/**
	 * 加数量
	 */
	public void iv_2() {
		num1 = Integer.parseInt(num.getText().toString());
		// The cap is 999: 998 becomes 999, and 999 stays 999.
		if (num1 < 999) {
			num1++;
		}
		num.setText(Integer.toString(num1));
	}


	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.add_num://加号
			iv_2();
			break;
		case R.id.reduce_num://减号
			iv_1();
			break;
		case R.id.log_out://跳转
			// "0" opens the cart, "1" opens the address page, and any other value, including null,
			// does nothing.
			if ("0".equals(flag)){
				i.setClass(this, ShopCarActivity.class);
				startActivity(i);
			}else if ("1".equals(flag)){
				i.setClass(this, AddressInfoActivity.class);
				startActivity(i);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Results from the dialog are ignored here.
	 */
	@Override
	public void callBack(String result) {
	}
}
