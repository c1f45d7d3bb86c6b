/*
 * Splash screen that decides where the app goes at launch. It records the installed version and
 * starts the messaging client. With a "flag" extra it exits the app; otherwise it shows
 * StartUpActivity on first run, or checks the server version and tries an automatic login with the
 * credentials saved in the "data" preferences. The login reply lands in callBack, which this
 * activity implements; on success it copies the user's profile into Global fields and opens
 * AvigationOrActivity. Each network callback checks isFinishing and then moves its UI work into
 * runOnUiThread.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.zaldarix.createshare.AppManager;
import cn.zaldarix.createshare.BaseActivity.BaseACAActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.application.YueDongApplication;
import cn.zaldarix.createshare.customView.CustomProgressBar;
import cn.zaldarix.createshare.ntool.CacheTool;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.z_utils.Logutil;
import cn.jpush.im.android.api.JMessageClient;

import org.json.JSONObject;

public class QiDongActivity extends BaseACAActivity implements View.OnClickListener, YueDongHttpPostCallback{
	private SharedPreferences pref;// 读取shareprefe
	private CustomProgressBar progressBar;
	private  String imei, phone;
	/**
	 * handler and runnable are created lazily by hiddenLoading and set back to null in onStop, so
	 * a later hiddenLoading call builds them again.
	 */
	private  Handler handler;
	private Runnable runnable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qi_dong_bg);
		// Must run before date(), because the update check compares the server's verCode against
		// the Global.versionCode filled in here; if the package lookup fails, the field keeps
		// whatever value it had.
		getAppVersion();
		JMessageClient.setDebugMode(true);
		JMessageClient.init(this);
		String flag=getIntent().getStringExtra("flag");
		// Any non-null "flag" extra, even an empty string, makes this launch an exit request: the
		// screen finishes and AppManager closes the app instead of running the startup flow.
		if(flag!=null){
			finish();
			AppManager.exitApp();

		}else{
			date();
		}
	}
	private void date() {
		SharedPreferences pref = getSharedPreferences(Global.SHARE_APP_TAG, 0);
		// FIRST defaults to true, so an install with no stored value goes to StartUpActivity;
		// nothing here writes it back to false.
		boolean first = pref.getBoolean("FIRST", true);
		if (first) {
			Intent i = new Intent();
			//清空Activity堆栈
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.setClass(QiDongActivity.this, StartUpActivity.class);
			startActivity(i);
		}else{
			// progressBar is only looked up on this branch, and userLoginLocal, hiddenLoading and
			// callBack all use it, so they rely on the login being reached through here.
			progressBar= (CustomProgressBar) findViewById(R.id.progress);
			YueDongHttpPost.getVersionCode(new YueDongHttpPostCallback() {
				
				@Override
				public void callBack(final String json) {
					// The reply can arrive after the user has left, and skipping it then avoids
					// starting activities from a finishing screen.
					if (isFinishing()) {
						return;
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								ServerAnswer    answer = new ServerAnswer(json);
								String verCode=answer.data.getString("verCode");
								Logutil.i("verCode",verCode,"global:"+Global.versionCode);
								// Numeric comparison, e.g. verCode "12" against a local 11 counts
								// as newer; a missing key or a non-numeric value throws into the
								// catch, which still attempts the login.
								if (Integer.parseInt(verCode)>Global.versionCode) {
									// A newer server version only blocks auto-login when
									// YueDongApplication.shouldUpdata is set, and the user is then
									// sent to the login page instead.
									if (YueDongApplication.shouldUpdata) {
										Intent i = new Intent();
										i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										i.setClass(QiDongActivity.this, LoginPageActivity.class);
										QiDongActivity.this.startActivity(i);
									}else{
										loginUser();
									}
								}else{
									loginUser();
								}

							} catch (Exception e) {
								Logutil.e("获取版本失败",e);
								loginUser();

								e.printStackTrace();
							}
						}

					});
				}

			});
		}
}
	public void loginUser() {
		// Credentials come from the "data" file, not the Global.SHARE_APP_TAG file that holds
		// FIRST; missing keys read as empty strings and lead to the login page.
		pref = MainApplication.context.getSharedPreferences("data", Context.MODE_PRIVATE);
		final String username = pref.getString("username", "");
		final String password = pref.getString("password", "");
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			String flag=getIntent().getStringExtra("flag");
			// On the path from onCreate this is always null, because onCreate only calls date()
			// when the extra is absent; with a flag and saved credentials the method does nothing.
			if (flag==null) {
				if (isFinishing()) {
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						userLoginLocal(username, password,String.valueOf(Global.versionCode));
					}
				});
			}

		}else{
			if (isFinishing()) {
				return;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.setClass(QiDongActivity.this, LoginPageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					QiDongActivity.this.startActivity(intent);
				}
			});
		}
	}
	/**
	 * 本地登录  UI
	 * @param username
	 * @param password
	 * @param version
	 */
	private void userLoginLocal(String username, String password,String version) {
		if (isFinishing()) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows the progress text and arms the 20000 ms (20 s) timeout before the request
				// is sent.
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setContent("登录中...");
				hiddenLoading(20000);
			}
		});
		// The activity passes itself as the callback, so the reply is handled by callBack below.
		YueDongHttpPost.login_local(QiDongActivity.this,QiDongActivity.this, username, password, "0",version, this);
	}
	public void hiddenLoading(long t) {
		// Handler and runnable are built once and reused, so each call posts the same runnable
		// again to fire after t milliseconds.
		if (handler==null) {
			handler=new Handler();
		}
		if (runnable==null) {
			runnable=new Runnable() {
				@Override
				public void run() {
					if (isFinishing()) {
						return;
					}
					// When it fires, only the bar is hidden and a timeout toast is shown; nothing
					// here stops the login request itself.
					progressBar.setVisibility(View.GONE);
					Global.showToast(QiDongActivity.this,"登录超时！" );
				}
			};
		}
		handler.postDelayed(runnable, t);
	}
	@Override
	public void onStop() {
		if (handler!=null) {
			// Removing the callbacks before nulling the fields keeps a pending timeout from firing
			// once the screen is hidden, e.g. after AvigationOrActivity covers it.
			this.handler.removeCallbacks(this.runnable);
			this.handler.removeCallbacksAndMessages(null);
			this.handler=null;
			this.runnable=null;
		}

		super.onStop();
	}
	@Override
	public void callBack(final String json) {
		if (isFinishing()) {
			return;
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					ServerAnswer answer = new ServerAnswer(json);
					// result 1 means success; any other value sends the user back to the login
					// page and shows the server's msg.
					if (answer.result == 1) {
						progressBar.setContent("登录成功,马上进入");
						progressBar.setVisibility(View.VISIBLE);
						JSONObject json2 = answer.getDataObject();
						// Every key is required: the first missing one throws JSONException, which
						// leaves the later Global fields unassigned and skips the navigation
						// below.
						try {
							// record local
							Global.ID = json2.getString("id");
							Global.USERNAME = json2.getString("username");
							Global.SEX = json2.getString("sex");
							Global.JPUSHNAME = json2.getString("jpush_name");
							Global.PASSWORD = json2.getString("password");
							Global.IDCARD = json2.getString("id_card");
							Global.DRIVECARD = json2.getString("drive_card");
							Global.ISVIP = json2.getString("is_vip");
							Global.HADNOREAD = json2.getString("had_no_read");
							Global.ISENTREPRENEURSHIP = json2.getString("is_entrepreneurship");
							Global.PHOTO = json2.getString("photo");
							Global.RECOMMENDEDUSER = json2.getString("recommended_user");
							Global.TELPHONE = json2.getString("telphone");
							Global.CLIENT = json2.getString("client");
							Global.HASPASSWORD = json2.getString("hasPassword");
							Global.NICKNAME = json2.getString("nickname");
							Global.JPUSHPASSWORD = json2.getString("jpush_password");
							Global.MARGINMONEY = json2.getString("margin_money");
							Global.CODE = json2.getString("code");
							Global.PAYTELPHONE = json2.getString("paytelphone");
							// Crash reports get the account label only when both username and id
							// are non-empty.
							if (!TextUtils.isEmpty(Global.USERNAME)&&!TextUtils.isEmpty(Global.ID)) {
								MainApplication.putCrashData("用户账号："+Global.USERNAME+"，用户id："+Global.ID);
							}

							progressBar.setVisibility(View.GONE);
							Intent intent = new Intent(QiDongActivity.this, AvigationOrActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// Started for a result under the request code Global.MAINACTIVITY.
							startActivityForResult(intent, Global.MAINACTIVITY);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						progressBar.setVisibility(View.GONE);
						Intent intent = new Intent();
						//清空Activity堆栈
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setClass(QiDongActivity.this, LoginPageActivity.class);
						QiDongActivity.this.startActivity(intent);
						Global.showToast(QiDongActivity.this,answer.msg);
					}
				} catch (Exception e) {
					// If the outer reply fails to parse, the error is only logged; the progress
					// bar stays as it was and no screen is opened.
					Logutil.e("json解析失败："+e);
					e.printStackTrace();
				}
			}
		});
	}

	private void getAppVersion() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			Global.versionName = packageInfo.versionName;
			Global.versionCode = packageInfo.versionCode;
			CacheTool.setCache("versionName", packageInfo.versionName);
			CacheTool.setCache("versionCode",packageInfo.versionCode+"");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {

	}
}
