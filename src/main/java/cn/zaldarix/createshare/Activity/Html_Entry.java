/*
 * Shows a web page for an activity or a setup guide, chosen by the intent's "flag" extra, with a
 * button that moves on to the next step. onCreate picks the URL and button text from the flag,
 * copies the first stored HTTP cookie into the WebView cookie store, and then loads the page. Flag
 * "0" also shows a share button that opens a SharePopupWindow. This activity is that window's
 * PlatformActionListener, so the share outcome comes back to onComplete, onError or onCancel.
 */
package cn.zaldarix.createshare.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.sharesdk.ShareModel;
import cn.zaldarix.createshare.sharesdk.SharePopupWindow;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

import okhttp3.Cookie;

import org.json.JSONObject;

/**
 * 活动弹窗页面（微信公众号，支付宝生活号，银行卡）
 * 
 */
public class Html_Entry extends Activity implements View.OnClickListener, PlatformActionListener {
	private RelativeLayout nav;
	private String center_url;
	/**
	 * Starts empty and is set only by loadData, from the reply's telphone field.
	 */
	private String tel = "";

	private String id;
	private TextView next;
	private String money;
	private WebView webView;
	/**
	 * The page that is actually loaded: center_url from the intent, or a fixed server path for
	 * flags 1 to 3.
	 */
	private String url;
	private TextView nav_right_text_btn2;

	// 分享
	private SharePopupWindow shareWindow; // 分享按钮弹窗窗口
	/**
	 * The intent must carry this extra, because onCreate and onClick call equals on it.
	 */
	private String flag;
	private LinearLayout nav_title_click;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter2);
		ShareSDK.initSDK(this);
		flag = getIntent().getStringExtra("flag");
		nav = (RelativeLayout) findViewById(R.id.nav);
		center_url = getIntent().getStringExtra("url");
		id = getIntent().getStringExtra("id");
		money = getIntent().getStringExtra("money");
		((TextView) findViewById(R.id.nav_title)).setText("详情");
		findViewById(R.id.nav_left_region).setOnClickListener(this);

		next = (TextView) findViewById(R.id.next);
		next.setOnClickListener(this);
		url = center_url;
		// Flag "0" keeps the intent's URL, while "1", "2" and "3" replace it with a guide page on
		// the server. Any other value keeps center_url and leaves the button text as the layout
		// sets it.
		if (flag.equals("0")) {
			next.setText("参与活动");
			nav.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.nav_title)).setVisibility(View.VISIBLE);
			nav_right_text_btn2 = (TextView) findViewById(R.id.nav_right_text_btn2);
			nav_right_text_btn2.setOnClickListener(this);
			nav_right_text_btn2.setVisibility(View.VISIBLE);
			nav_right_text_btn2.setText("分享");
		} else if (flag.equals("1")) {
			url = Global.static_url_no_port + "/activity/info_wx";
			next.setText("我已按步骤说明处理");
		} else if (flag.equals("2")) {
			url = Global.static_url_no_port + "/activity/info_zfb";
			next.setText("我已按步骤说明处理");
		} else if (flag.equals("3")) {
			url = Global.static_url_no_port + "/activity/info_bank";
			next.setText("我已按步骤说明处理");
		}

		// The cookie is written before init calls loadUrl, so the first request already carries
		// it.
		synCookies(Html_Entry.this, url);
		init();

	}

	private void init() {
		webView = (WebView) this.findViewById(R.id.web_view);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				view.loadUrl(url);
				// The link is loaded in this view, and returning true tells the WebView the
				// navigation is handled, so the page stays inside the app.
				return true;
			}
		});
	}

	// 头文件加入cookie H5 端：
	public static void synCookies(Context context, String url) {
		// createInstance must run before CookieSyncManager.getInstance below, which needs an
		// existing instance.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Clears the stored session cookies before the app's cookie is added.
		cookieManager.removeSessionCookie();// 移除
		// Global.HTTP_COOKIE must hold at least one cookie. Only its first entry is copied, as a
		// plain name=value pair with no domain or path attributes.
		Cookie cookie = Global.HTTP_COOKIE.get(0);
		cookieManager.setCookie(url, cookie.name() + "=" + cookie.value());
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_region:
			finish();
			break;
		case R.id.nav_right_text_btn2:
			share("全城共享充电站", "", "", Global.static_url_no_port + "/activity");

			break;
		case R.id.next:
			// Any flag other than "0" goes to PayInstructionsActivity with the intent's id and
			// money. Flag "0" goes to SelectImgActivity with no extras.
			if (!flag.equals("0")) {
				Intent intent = new Intent(this, PayInstructionsActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("money", money);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, SelectImgActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		// The toast is skipped once the activity is finishing; otherwise it is posted with
		// runOnUiThread.
		if (isFinishing()) {
			return;
		}
		runOnUiThread(new Runnable() {
			public void run() {
				Global.showToast(Html_Entry.this, "您已成功的分享了一条消息！");
			}
		});
	}

	@Override
	public void onError(Platform platform, final int errorCode, Throwable throwable) {
		if (isFinishing()) {
			return;
		}
		runOnUiThread(new Runnable() {
			public void run() {
				int error = errorCode;
				// Only error codes 8 and 9 show a toast; any other code passes without a message.
				if (error == 8 || error == 9) {
					Global.showToast(Html_Entry.this, "分享失败!");
				}
			}
		});
	}

	@Override
	public void onCancel(Platform platform, int i) {
		Global.showToast(this, "分享已关闭！");
	}

	/**
	 * 分享窗口的分享参数的设置
	 * 
	 * @param title
	 * @param imageUrl
	 * @param content
	 * @param url
	 */
	private void share(String title, String imageUrl, String content, String url) {
		// Empty arguments fall back to defaults. The share button passes an empty image and empty
		// content, so it always shares the default logo and the default text.
		if (TextUtils.isEmpty(title)) {
			title = "全城共享充电站";
		}
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = Global.static_url_no_port + "/project/style/img/use_share_logo.png";
		}
		if (content == null || content.equals("")) {
			content = "示例出行平台";
		}
		// The popup is created once and then reused, with this activity as its listener for share
		// results.
		if (shareWindow == null) {
			shareWindow = new SharePopupWindow(this);
			shareWindow.setPlatformActionListener(this);
		}
		ShareModel model = new ShareModel();
		model.setImageUrl(imageUrl);
		model.setText(content);
		model.setTitle(title);
		model.setUrl(url);
		shareWindow.initShareParams(model);
		shareWindow.showShareWindow();
		// The window is anchored to the particulars view, at the bottom centre.
		shareWindow.showAtLocation((View) findViewById(R.id.particulars), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 获取用户信息
	 */
	public void loadData() {
		// 获取个人中心信息
		YueDongHttpPost.personalCenter(new YueDongHttpPostCallback() {
			public void callBack(final String json) {
				if (Html_Entry.this.isFinishing()) {
					return;
				}
				Html_Entry.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {

							ServerAnswer answer = new ServerAnswer(json);
							if (answer.result == 1) {
								JSONObject arr = answer.getDataObject();
								// getString throws when a key is missing, so a reply without id
								// ends in the catch before tel is set.
								arr.getString("id");
								tel = arr.getString("telphone");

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
