/*
 * Collects a phone number, an SMS code and a new password typed twice, and posts them to the
 * server to reset the password for that number. Asking for a code sends the number through
 * send_sms and shows the shared progress dialog; on success a 60-second countdown starts on the
 * code label. Submitting checks every field, hashes the password and sends it through
 * find_password; a result of 1 opens the login page. Each network callback returns early if the
 * activity is finishing, and touches views only inside runOnUiThread.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.Md5;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarCompat;
import cn.zaldarix.createshare.ntool.TimeCount;

import java.security.NoSuchAlgorithmException;

/**
 * 绑定手机，第一步之获取校验码
 */
public class Bind_Telephone_step1Activity extends BaseActivity implements
		View.OnClickListener {
	private EditText et_phoneNumber;
	private EditText et_checkCode;
	private TextView tv_getCheckCode;
	/**
	 * Stays null until a code request succeeds, which is why onDestroy checks it before
	 * cancelling.
	 */
	private TimeCount timer;
	/**
	 * Ends up holding the MD5 hash of the password plus suffix, or the raw password if hashing
	 * throws.
	 */
	private String password;
	private EditText ed_passwordNum1;
	private EditText ed_passwordNum2;
	private Button btn_register;
	private String EtPhoneNumber;
	private String EtCheckCode;
	private String currentNewPSString;
	private String currentNewPSAgainString;
	private CustomProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_psw);
		StatusBarCompat.setStatusTextDark(this);
		// One dialog is shared by every request: shown before each post and dismissed first thing
		// in the callback.
		dialog = new CustomProgressDialog(this, "加载中...", R.drawable.text_loading);
		intView();

	}

	private void intView() {
		et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
		et_checkCode = (EditText) findViewById(R.id.et_checkCode);
		tv_getCheckCode = (TextView) findViewById(R.id.tv_getCheckCode);
		tv_getCheckCode.setOnClickListener(this);

		ed_passwordNum1 = (EditText) findViewById(R.id.ed_passwordNum1);
		ed_passwordNum2 = (EditText) findViewById(R.id.ed_passwordNum2);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
		findViewById(R.id.nav_left_region).setOnClickListener(this);
	}

	private void alert(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getCheckCode:

			// Only a value that is empty after trimming is rejected; any other text is sent as
			// typed.
			String phoneNumber = et_phoneNumber.getEditableText().toString()
					.trim();

			if (phoneNumber.equals("")) {
				tv_getCheckCode.setEnabled(true);
				alert("请输入正确手机号码");
			} else {
				tv_getCheckCode.setText("获取中...");
				// Disabling the label blocks repeat requests while one is pending; the failure
				// branch below re-enables it.
				tv_getCheckCode.setEnabled(false);
				dialog.show();
				YueDongHttpPost.send_sms(phoneNumber,
						new YueDongHttpPostCallback() {

							@Override
							public void callBack(final String json) {
								// The reply can arrive after the user has left the screen;
								// returning here skips the dialog and toast for a closing
								// activity.
								if (isFinishing()) {
									return;
								}
								// Views and toasts are touched only here, so they are updated on
								// the main thread whatever thread delivers the callback.
								runOnUiThread(new Runnable() {
									public void run() {
										dialog.dismiss();
										if (Global.getResultFromJson(json)) {
                                            alert(Global.getMessageFromJson(json));
                                            // 60000 ms in total with 1000 ms ticks, that is 60
                                            // one-second steps driven on the code label.
                                            timer = new TimeCount(60000, 1000, tv_getCheckCode);
											timer.start();
                                        } else {
                                            tv_getCheckCode.setText("重新获取");
                                            tv_getCheckCode.setEnabled(true);
                                            alert(Global.getMessageFromJson(json));
                                        }

									}
								});

							}

						});
			}
			break;
		case R.id.btn_register:
			// These values are not trimmed, unlike the code request, so a field holding only
			// spaces passes the empty checks.
			EtPhoneNumber = et_phoneNumber.getText().toString();
			EtCheckCode = et_checkCode.getText().toString();
			currentNewPSString = ed_passwordNum1.getText().toString();
			currentNewPSAgainString = ed_passwordNum2.getText().toString();
			if (EtPhoneNumber.equals("")) {
				alert("请输入手机号码");
				return;
			}
			if (EtCheckCode.equals("")) {
				alert("请输入手机验证码");
				return;
			}

			// Length is counted in characters: "12345" is rejected and "123456" passes.
			if (currentNewPSString.equals("") || currentNewPSString.length() < 6) {
				alert("请输入至少6位密码");
				return;
			}
			if (!currentNewPSString.equals(currentNewPSAgainString)) {
				alert("两次输入密码不一致");
				return;
			}

			// Preset to the raw text so that, if MD5 is unavailable and the catch runs, the raw
			// password is what gets sent.
			password = currentNewPSString;
			try {
				// The suffix is appended before hashing, so "abc123" is sent as the MD5 of
				// "abc123newft".
				password = Md5.getMD5(currentNewPSString + "newft");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

			// The old password is passed as an empty string.
			modifyPS(EtPhoneNumber, password, "", EtCheckCode);

			break;
		case R.id.nav_left_region:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Cancelling stops countdown ticks from updating the label after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
	}

	/**
	 * The request sends the phone number, the hashed password, the fixed value "1" and the SMS
	 * code; old_password is not forwarded.
	 */
	private void modifyPS(String tel, String password, String old_password,
			String sms) {
		dialog.show();
		YueDongHttpPost.find_password(tel, password, "1", sms,

				new YueDongHttpPostCallback() {

					@Override
					public void callBack(final String json) {
						if (isFinishing()) {
							return;
						}
						runOnUiThread(new Runnable() {
							public void run() {
								dialog.dismiss();
								try {

									// A reply that fails to parse is caught below and only
									// printed, so the user sees no message; the dialog has already
									// been dismissed.
									ServerAnswer server = new ServerAnswer(json);
									if (server.result == 1) {
										alert(server.msg);
										// Login is started without finishing this activity, so it
										// stays on the back stack.
										turnTologin();
									} else {
										alert(server.msg);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});

					}

				});
	}

    public void turnTologin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginPageActivity.class);
        startActivity(intent);
    }

	/**
	 * Same request as modifyPS, but it forwards old_password and shows a message only on failure;
	 * success is silent.
	 */
	private void find_password(String tel, String password, String old_password,
			String sms) {
		dialog.show();
		YueDongHttpPost.find_password(tel, password, old_password, sms,

				new YueDongHttpPostCallback() {

					@Override
					public void callBack(final String json) {
						if (isFinishing()) {
							return;
						}
						runOnUiThread(new Runnable() {
							public void run() {
								dialog.dismiss();
								try {

									ServerAnswer server = new ServerAnswer(json);
									if (server.result != 1) {
										alert(server.msg);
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
