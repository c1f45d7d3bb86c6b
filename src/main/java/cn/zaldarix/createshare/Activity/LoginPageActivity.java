/*
 * Runs the login screen: on creation it records the app version, asks for storage permissions,
 * sets up the JMessage client and push, wires the views, then asks the server for the latest
 * version. The version reply either shows an update dialog or falls through to loginUser, which
 * retries a saved account. Every login goes through userLoginLocal, which starts a 20-second
 * timeout and posts to the server with this activity as callback. callBack cancels that timeout,
 * copies the user record into Global, stores the credentials and opens AvigationOrActivity.
 */
package cn.zaldarix.createshare.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.AppManager;
import cn.zaldarix.createshare.BaseActivity.BaseACAActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.application.YueDongApplication;
import cn.zaldarix.createshare.customDialog.CommonAlterDialog;
import cn.zaldarix.createshare.customView.CustomProgressBar;
import cn.zaldarix.createshare.ntool.KeyboardResizeWorkaround;
import cn.zaldarix.createshare.ntool.CacheTool;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.NewftUpdate;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.SuperButton;
import cn.jpush.im.android.api.JMessageClient;

import org.json.JSONObject;

public class LoginPageActivity extends BaseACAActivity implements
		View.OnClickListener, YueDongHttpPostCallback {
	private Context mContext;
	private String link;
	private String versioin;
	private String c_content;
	/**
	 * Set on the first back press and cleared three seconds later by message 0 on mHandler, so
	 * only a second press within that window leaves the app.
	 */
	private boolean isExit = false;// 用于判断再按一次退出的判断
	/**
	 * Only message 0 has meaning here; returning false lets the Handler's own handleMessage run as
	 * well.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					isExit = false;
					break;

				default:
					break;
			}
			return false;
		}
	});
	private String phone;
	private String phonePassword;
	private String imei;
	private View view;
	private EditText l_phone;
	private EditText l_password;
	private CommonAlterDialog ensureDialog;
	private SuperButton to_login;
	private TextView toChangePassword;


	private SuperButton Register2;
	private SharedPreferences pref;
	private String PhoneNumber;

	private TextView to, to2;
	private CustomProgressBar progress;
	private CustomProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_page);
		// Must run before isNeedUpdate compares against Global.versionCode and before any login
		// sends that code to the server.
		getAppVersion();// 获取版本名称
		checkPer();
		JMessageClient.init(this);
		JMessageClient.setNotificationMode(1);
		Global.JpushSetup(LoginPageActivity.this);//极光推送设置
		initLoginView();
		// Auto-login is not started here; it only runs from the version-check reply.
		isNeedUpdate();
	}

	/*
	 * 获取控件
	 */
	private void initLoginView() {
		// 自动弹起
		if (isFullScreen(this)) {
			KeyboardResizeWorkaround.assistActivity(this);
		}
		// A third of the screen height, e.g. 1920 px gives 640.
		keyHeight = getResources().getDisplayMetrics().heightPixels
				/ 3;
		content = (View) findViewById(R.id.content);
		service = (View) findViewById(R.id.service);

		progressBar = (CustomProgressBar) findViewById(R.id.progress);
		progressBar = returnPop();

		to_login = (SuperButton) findViewById(R.id.btn_login);
		to_login.setOnClickListener(this);

		toChangePassword = (TextView) findViewById(R.id.toChangePassword);
		toChangePassword.setOnClickListener(this);

		l_phone = (EditText) findViewById(R.id.phone);
		l_phone.setOnClickListener(this);

		l_password = (EditText) findViewById(R.id.password);
		l_password.setOnClickListener(this);

		Register2 = (SuperButton) findViewById(R.id.to_Register);
		Register2.setOnClickListener(this);

		to = (TextView) findViewById(R.id.to);
		to.setOnClickListener(this);
		to2 = (TextView) findViewById(R.id.to2);
		to2.setOnClickListener(this);
	}

	public CustomProgressBar returnPop() {
		return progressBar;

	}

	/**
	 * 判断是不是需要更新
	 */
	private void isNeedUpdate() {
		YueDongHttpPost.getVersionCode(new YueDongHttpPostCallback() {
			@Override
			public void callBack(final String json) {
				if (isFinishing()) {
					return;
				}
				// The reply touches views and shows a dialog, so the work is posted to the UI
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							ServerAnswer answer = new ServerAnswer(json);
							String verCode = answer.data.getString("verCode");
							link = answer.data.getString("link");// 下载链接
							c_content = answer.data.getString("content");

							// A non-numeric verCode throws here and is caught below, so neither
							// the dialog nor the auto-login runs. Example: verCode "12" against
							// versionCode 10 takes the update branch, unless shouldUpdata is
							// already false.
							int tag = Integer.parseInt(verCode);

							if (tag > Global.versionCode
									&& YueDongApplication.shouldUpdata) {
								// When the update branch is taken but isNoUpdate is false, nothing
								// follows: no dialog and no auto-login.
								if (Global.isNoUpdate) {
									initUpdateDialog();
									ensureDialog.show();
								}
							} else {
								loginUser();
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}

				});
			}
		});
	}

	/**
	 * 获取版本
	 */
	private void getAppVersion() {
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					this.getPackageName(), 0);
			// 获得软件的版本号
			Global.versionName = packageInfo.versionName;
			Global.versionCode = packageInfo.versionCode;

			CacheTool.setCache("versionName", packageInfo.versionName);
			// The int version code is stored as a string by concatenating it with an empty string.
			CacheTool.setCache("versionCode", packageInfo.versionCode + "");

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 强制是否更新
	 */
	private void initUpdateDialog() {
		// Uses c_content and link, so it is only valid after isNeedUpdate has filled them from the
		// server reply.
		ensureDialog = new CommonAlterDialog(this);
		ensureDialog.setTitle(R.string.dialog_update_title);
		ensureDialog.setMessage(c_content);
		ensureDialog.setCancelText(R.string.dialog_update_cancel);
		ensureDialog.setEnsureText(R.string.dialog_update_ensure);
		ensureDialog.setOnCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only hides the dialog and records the refusal in Global; login is not
				// started from here.
				Global.isNoUpdate = true;
				ensureDialog.hide();
			}
		});

		ensureDialog.setOnEnsureClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ensureDialog.dismiss();
				// Cleared so any later version check in this process skips the update branch and
				// goes straight to loginUser.
				YueDongApplication.shouldUpdata = false;
				// 下载新版本
				NewftUpdate update = new NewftUpdate(LoginPageActivity.this);
				update.downLoadApk(link);
			}
		});

	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.btn_login:
				// 监测登录(本地登录)
				PhoneNumber = l_phone.getText().toString().trim();
				phonePassword = l_password.getText().toString().trim();
				// Checked after trim, so input made only of spaces counts as empty.
				if (PhoneNumber.equals("")) {
					Global.showToast(this, "请正确填写手机号码");
					progressBar.setVisibility(View.GONE);
				} else if (phonePassword.equals("")) {
					Global.showToast(this, "请输入密码");
					l_password.requestFocus();
					progressBar.setVisibility(View.GONE);
				} else {

					// The app's version code is sent with the phone number and password.
					userLoginLocal(PhoneNumber, phonePassword, String.valueOf(Global.versionCode));

				}

				break;

			case R.id.to:
				intent.setClass(this,
						PorxyActivity.class);
				intent.putExtra("flag", "3");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.to2:
				intent.setClass(this,
						PorxyActivity.class);
				intent.putExtra("flag", "6");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.toChangePassword:
				startActivityForResult(new Intent(this, Bind_Telephone_step1Activity.class), Global.MAINACTIVITY);
				break;

			case R.id.to_Register:
				// A false result means the click came too soon after the previous one; the handler
				// returns before opening registration.
				if (!Check.isFastClick()) {
					Global.showToast(this, "您点击的频率太快啦~");
					return;
				}
				intent = new Intent();
				intent.setClass(LoginPageActivity.this, RegisterActivity.class);
				startActivity(intent);
				break;
		}

	}

	/**
	 * 本地登录
	 *
	 * @param phone
	 * @param phonePassword
	 * @param s
	 */
	private void userLoginLocal(final String phone, final String phonePassword, String s) {
		if (isFinishing()) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setContent("登录中...");
				// If no reply arrives within 20000 ms, the timeout runnable hides the progress bar
				// and shows a timeout toast.
				countLoadTime(20000);
			}
		});

		String isManager = "0";
		// The activity is passed as context and as callback, so the server reply lands in callBack
		// below.
		YueDongHttpPost.login_local(this, this, phone, phonePassword, isManager, s, this);

	}

	private Handler handler;
	private Runnable runnable;

	/**
	 * Reuses the existing handler and runnable; two calls without endLoadTime in between post the
	 * same runnable twice.
	 */
	public void countLoadTime(long time) {
		if (handler == null) {
			handler = new Handler();
		}
		if (runnable == null) {
			runnable = new Runnable() {
				@Override
				public void run() {
					if (isFinishing()) {
						return;
					}
					progressBar.setVisibility(View.GONE);
					Global.showToast(LoginPageActivity.this,
							"登录超时！");
				}
			};
		}
		handler.postDelayed(runnable, time);
	}

	public void endLoadTime() {
		if (handler != null) {
			handler.removeCallbacks(runnable);
			// Passing null clears every pending callback and message on this handler. The fields
			// are nulled so the next countLoadTime builds new ones.
			handler.removeCallbacksAndMessages(null);

			handler = null;
			runnable = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 实例销毁的时候，取消倒计时
		endLoadTime();
	}

	/**
	 * 判断是否全屏（用于处理全屏下软键盘弹起时界面不上推的问题）
	 *
	 * @param activity
	 * @return 是否全屏
	 */
	private boolean isFullScreen(Activity activity) {
		// The window flags are masked with FLAG_FULLSCREEN; the result is true only when that bit
		// is set.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
	}

	View content;
	ImageView logo;
	View service;
	private int keyHeight = 0;
	private float scale = 0.0f;
	ScrollView mScrollView;

	/**
	 * 接口回调
	 *
	 * @param json
	 */
	@Override
	public void callBack(final String json) {
		if (isFinishing()) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The timer is cancelled before parsing, so a reply always suppresses the
					// timeout toast, even when parsing fails.
					endLoadTime();
					ServerAnswer answer = new ServerAnswer(json);
					// Only result 1 counts as success; any other value shows the server's msg.
					if (answer.result == 1) {
						progressBar.setContent("登录成功,马上进入");
						progressBar.setVisibility(View.VISIBLE);

						JSONObject dataObject = answer.getDataObject();
						try {
							// getString throws if a key is missing. The inner catch then leaves
							// the progress bar shown with no navigation, and the Global fields
							// already set keep their new values.
							Global.ID = dataObject.getString("id");
							Global.USERNAME = dataObject.getString("username");
							Global.SEX = dataObject.getString("sex");
							Global.JPUSHNAME = dataObject.getString("jpush_name");
							Global.PASSWORD = dataObject.getString("password");
							Global.IDCARD = dataObject.getString("id_card");
							Global.DRIVECARD = dataObject.getString("drive_card");
							Global.HADNOREAD = dataObject.getString("had_no_read");
							Global.ISVIP = dataObject.getString("is_vip");
							Global.ISENTREPRENEURSHIP = dataObject.getString("is_entrepreneurship");
							Global.PHOTO = dataObject.getString("photo");
							Global.RECOMMENDEDUSER = dataObject.getString("recommended_user");
							Global.NICKNAME = dataObject.getString("nickname");
							Global.TELPHONE = dataObject.getString("telphone");
							// 联系客服
							Global.CLIENT = dataObject.getString("client");
							Global.HASPASSWORD = dataObject.getString("hasPassword");
							Global.PAYTELPHONE = dataObject.getString("paytelphone");
							Global.JPUSHPASSWORD = dataObject.getString("jpush_password");
							Global.MARGINMONEY = dataObject.getString("margin_money");
							Global.CODE = dataObject.getString("code");


							// Read from the fields rather than from the request. For auto-login,
							// loginUser has already written the saved values into them.
							PhoneNumber = l_phone.getText().toString().trim();
							phonePassword = l_password.getText().toString()
									.trim();
							if (!TextUtils.isEmpty(PhoneNumber)
									&& !TextUtils
										.isEmpty(phonePassword)) {
								// Saving here is what lets loginUser sign in again on a later
								// launch.
								checkPwd(PhoneNumber, phonePassword);
								MainApplication
										.putCrashData("b用户账号：" + PhoneNumber + "，用户id：" + Global.ID);
							}
							progressBar.setVisibility(View.GONE);

							Intent intent_login = new Intent(
									LoginPageActivity.this,
									AvigationOrActivity.class);

							// Started with Global.MAINACTIVITY as the request code, the same code
							// used for the change-password screen.
							startActivityForResult(intent_login,
									Global.MAINACTIVITY);


						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						progressBar.setVisibility(View.GONE);
						Global.showToast(LoginPageActivity.this, answer.msg);
					}

				} catch (Exception e) {
					// Catches failures from ServerAnswer or getDataObject; the progress bar is
					// hidden so the screen is usable again.
					progressBar.setVisibility(View.GONE);
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Signs in with the saved account only when three things hold: the saved username and password
	 * are both non-empty, the launching intent has no "flag" extra, and the cache holds
	 * "last_login_time".
	 */
	public void loginUser() {
		pref = MainApplication.context.getSharedPreferences("data", MODE_PRIVATE);
		final String username = pref.getString("username", "");
		final String password = pref.getString("password", "");
		if (!username.equals("") && !password.equals("")) {
			if (getIntent().getStringExtra("flag") == null) {
				String last_login_time = CacheTool.getCache("last_login_time");
				if (last_login_time != null) {
					// A non-numeric cache value throws here. That is not caught in this method but
					// in the try block of the isNeedUpdate reply that calls it.
					Long l = Long.valueOf(last_login_time);
					long currentTimeMillis = System.currentTimeMillis();
					if (isFinishing()) {
						return;
					}
					// When called from the version-check reply this is already the UI thread, so
					// the runnable runs at once.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							l_phone.setText(username);
							l_password.setText(password);
							userLoginLocal(username, password, String.valueOf(Global.versionCode));
						}
					});
				}
			}
		}
	}

	/**
	 * 登录成功后，把账号密码放到手机里边
	 *
	 * @param PhoneNumber
	 * @param phonePassword
	 */
	private void checkPwd(String PhoneNumber, String phonePassword) {
		SharedPreferences sp = MainApplication.context
				.getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("username", PhoneNumber);
		edit.putString("password", phonePassword);
		// commit writes synchronously, so the values are stored before the app moves to the next
		// screen.
		edit.commit();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so the default back action never runs for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isExit) {
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_HOME);
				startActivity(home);
				// The home screen is launched first, then every activity is closed through
				// AppManager.
				AppManager.exitApp();
			} else {
				isExit = true;
				Toast.makeText(this, "再按一次退出共创app", Toast.LENGTH_SHORT).show();
				mHandler.sendEmptyMessageDelayed(0, 3000);

			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Read and write external storage are requested through the inherited setPermission.
	 */
	private void checkPer() {
		String[] per = {Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};
		setPermission(per);
	}
}
