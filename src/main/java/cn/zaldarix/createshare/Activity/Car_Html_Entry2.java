/*
 * Opens a page whose address comes from the intent extra "car_img_url" in a WebView, after showing
 * a notice dialog and copying the first stored HTTP cookie into the WebView cookie store. onCreate
 * sets up the nav bar and dialog, then calls synCookies before init, so the cookie is in place
 * when loadUrl requests the page. The WebView clients turn JavaScript alerts into native dialogs
 * and block one fixed URL. The back key steps through the WebView history, and onDestroy releases
 * the WebView.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

import okhttp3.Cookie;

public class Car_Html_Entry2 extends BaseFragmentActivity implements
		View.OnClickListener, MyDialogFragment.CallBack {
	private WebView webView;
	private String url;
	private TextView next;
	private String flag;
	private RelativeLayout nav;
	private MyDialogFragment dialogFragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter2);
		nav = (RelativeLayout) findViewById(R.id.nav);
		TextView title = (TextView) findViewById(R.id.nav_title);
		title.setText("详情");
		findViewById(R.id.nav_left_region).setOnClickListener(this);
		next = (TextView) findViewById(R.id.next);
		next.setOnClickListener(this);
		// The dialog is shown as soon as the activity starts; its result goes to callBack, which
		// does nothing.
		dialogFragment=MyDialogFragment.newInstance("1", "此内容属于外部信息,共创仅提供此信息参考~");
		dialogFragment.show(getSupportFragmentManager(), "支付成功");
		dialogFragment.setCallBack(this);
		url = getIntent().getStringExtra("car_img_url");
		// The next button stays hidden, and onClick only handles the nav_left_region click, which
		// finishes the activity.
		next.setVisibility(View.GONE);
		// Must run before init, since loadUrl in init starts the request that should carry the
		// cookie.
		synCookies(Car_Html_Entry2.this, url);
		init();
		
	}

	private void init() {
		webView = (WebView) findViewById(R.id.web_view);
		webView.loadUrl(url);
		// Page scripts reach this activity as window.android, and only the @JavascriptInterface
		// method getClient is callable from them.
		webView.addJavascriptInterface(Car_Html_Entry2.this, "android");
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(webViewClient);
		webView.getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * 同步Cookie
	 * 
	 * @param context
	 * @param url
	 *            来源URL
	 */
	public static void synCookies(Context context, String url) {// 通过synCookies()方法传递到webview前端
		CookieSyncManager.createInstance(context);// 创建Cookie管理
		CookieManager cookieManager = CookieManager.getInstance();// 获取实例对象
		cookieManager.setAcceptCookie(true);// 允许保存Cookie
		// Clears session cookies left by earlier pages before the single cookie below is set.
		cookieManager.removeSessionCookie();
		// 取出第一个Cookie
		Cookie httpOnlyCookie = Global.HTTP_COOKIE.get(0);
		StringBuilder sbCookie = new StringBuilder();
		// For example, name "sid" and value "abc" give the header string "sid=abc".
		sbCookie.append(httpOnlyCookie.name()).
		append("=").
		append(httpOnlyCookie.value());
		// The session cookie goes only to the app's own server, not to an outside page.
		if (url != null && Uri.parse(Global.static_url_no_port).getHost().equals(Uri.parse(url).getHost())) {
			cookieManager.setCookie(url,sbCookie.toString());
		}
		// Flushes the cookie store so the WebView request sees the new cookie.
		CookieSyncManager.getInstance().sync();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_region:
			finish();
			break;
		}
	}
	
	  @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	Log.i("ansen", "是否有上一个页面:"+webView.canGoBack());
		  	// Back is consumed only while history exists. Other keys, and back on the first page,
		  	// go to super, which closes the activity.
		  	if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
		  		//返回上一页面
		  		webView.goBack();
		  		return true;
		  	}else {
		  		//直接退出
		  		return super.onKeyDown(keyCode, event);
		  	}
	    }
	private WebViewClient webViewClient = new WebViewClient() {
		/**
		 * html页面 即将加载时调用
		 **/
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}
		/**
		 * html页面 加载结束时调用
		 **/
		@Override
		public void onPageFinished(WebView view, String url) {
		}
		/**
		 * 拦截跳转到新的URL
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("ansen", "拦截url:" + url);
			// The check is an exact string match. Returning true cancels only this navigation, and
			// every other URL loads as usual.
			if (url.equals("http://www.google.com/")) {
				return true;// return true即截获，不再执行（返回false仍然会执行）
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	};

	private WebChromeClient webChromeClient = new WebChromeClient() {
		/**
		 * 拦截 html 里面的 javascript alert()方法
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());// 直接显示一个alert窗口
			b.setMessage(message).setPositiveButton("确定", null);
			b.setCancelable(false);// 禁止返回键
			b.create().show();
			// Confirming at once lets the page script carry on while the native dialog is still
			// open.
			result.confirm();// 必须写一句话
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, final int newProgress) {
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			Log.i("ansen", "网页标题:"+title);
		}
	};
	
	/**
	 * 供html调用的客户端方法
	 */
	@JavascriptInterface
	public void getClient(String htmlData){// 权限必须设置为public
		// Called by page JavaScript on a WebView background thread, not the UI thread, so it must
		// not touch views directly.
		Log.i("ansen", "html调用客户端:"+htmlData);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the WebView's native resources when the activity is destroyed.
		webView.destroy();
		webView = null;
	}
	/**
	 * Intentionally empty: the notice dialog's result does not change the page.
	 */
	@Override
	public void callBack(String message) {
		
	}
	
	
}
