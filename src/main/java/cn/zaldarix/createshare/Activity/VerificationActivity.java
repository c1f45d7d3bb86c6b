/*
 * Handles the second step of adding a bank card. The card number arrives as the "caNum" extra and
 * is sent to the server, and the returned "data" is kept in msg and shown in card_num. After the
 * user types a name, "next" submits the user ID, card number, msg and name, and on success returns
 * to MyBankActivity.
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

public class VerificationActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView card_num;
	private TextView match_name;
	private TextView next;

	private CustomProgressDialog dialog;

	private String caNum;// 银行卡号
	private String msg;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification);

		// Without this extra no lookup runs, msg stays null and "next" remains inert.
		if (getIntent().getStringExtra("caNum")!=null) {
			caNum = getIntent().getStringExtra("caNum");
			loadData(caNum);
		}

		intView();
	}

	private void intView() {
		((TextView) findViewById(R.id.nav_title)).setText("填写银行卡信息");
		findViewById(R.id.nav_left_region).setOnClickListener(this);
		card_num = (TextView) findViewById(R.id.card_num);
		match_name = (TextView) findViewById(R.id.match_name);
		next = (TextView) findViewById(R.id.next);
		next.setOnClickListener(this);
	}

	/**
	 * loadData传递参数加载数据
	 */
	public void loadData(String caNum) {
		YueDongHttpPost.bankInfo(caNum, new YueDongHttpPostCallback() {

			@Override
			public void callBack(final String json) {
				if (isFinishing()) {
					return;
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							JSONObject object = new JSONObject(json);
							// The result is compared as a string; on any other value msg keeps its
							// previous value, null at first, and that is what card_num shows.
							if (object.getString("result").equals("1")) {
								msg = object.getString("data");
							}
							card_num.setText(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	// 提交到服务器上加载数据
	private void carUserBankCardSave(String matchName) {
		YueDongHttpPost.carUserBankCardSave(Global.ID, caNum, msg, matchName,
				"", new YueDongHttpPostCallback() {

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
										// 返回到我的银行卡
										Intent intent = new Intent();
										intent.setClass(VerificationActivity.this,
												MyBankActivity.class);
										// CLEAR_TOP brings back an existing MyBankActivity and
										// closes this screen along with anything above it.
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										Global.showToast(
												VerificationActivity.this,
												answer.msg);
									} else {
										Global.showToast(VerificationActivity.this,
												answer.msg);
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
			case R.id.next:
				// The tap is ignored with no message until the lookup has filled msg and a name
				// has been typed.
				if (msg == null || msg.equals("") || match_name.getText().toString().equals("")) {
				} else {
					name = match_name.getText().toString();
					dialog = new CustomProgressDialog(VerificationActivity.this,
							"请求发送中，请稍后...", R.drawable.text_loading);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					carUserBankCardSave(name);

				}
				break;
		}
	}

}
