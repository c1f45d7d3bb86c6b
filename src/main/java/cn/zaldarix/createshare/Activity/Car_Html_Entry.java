/*
 * Shows a web page inside a WebView and lets that page call back into the app. The page address
 * comes from the "finance_url" intent extra. onCreate copies the session cookie held by the app's
 * okhttp layer into the WebView cookie store before init loads the page, so a page on the app's
 * own server opens already logged in. The WebView clients block one fixed address, turn page
 * alerts into native dialogs and log titles, while the back key walks the page history before
 * leaving the screen.
 */
package cn.zaldarix.createshare.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

import okhttp3.Cookie;

public class Car_Html_Entry extends Activity implements View.OnClickListener{

    private WebView webView;
    private RelativeLayout nav;
    private TextView next;
    private String url;
    private String flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter2);
        nav= (RelativeLayout) findViewById(R.id.nav);
        Intent intent = getIntent();
        url = intent.getStringExtra("finance_url");
        flag = intent.getStringExtra("flag");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        next.setVisibility(View.GONE);
        // Runs before init so the cookie is in place when loadUrl issues the first request.
        synCookies(this,url);
        init();
    }
    /**
     * 初始化界面
     */
    private void init() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.loadUrl(url);
        // js调用android  addJavascriptInterface第一个参数是java对象 第二个是在js中使用的对象名
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
    }
    /**
     * 给webView设置cookie
     * @param context
     * @param url
     */
    public static void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears earlier session cookies so a stale login does not sit beside the fresh one.
        cookieManager.removeSessionCookie();//移除
        // Needs at least one entry in Global.HTTP_COOKIE, since get(0) throws on an empty list;
        // only the first cookie is copied.
        Cookie cookie =Global.HTTP_COOKIE.get(0);
        // The session cookie goes only to the app's own server, not to an outside page.
        if (url != null && Uri.parse(Global.static_url_no_port).getHost().equals(Uri.parse(url).getHost())) {
            // Only name=value is passed, so the cookie carries no expiry and lasts for the
            // browsing session.
            cookieManager.setCookie(url, cookie.name()+"="+cookie.value());//cookie是在okhttp中获得的cookie
        }
        // Flushes the cookie store so the WebView sees the new cookie.
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_left_region:
                finish();
                break;
        }
    }
    /**
     * 返回键：网页能后退时返回上一网页
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("ansen","是否有上一个页面:"+webView.canGoBack());
        // With history, back goes to the previous page and the event is consumed; with none, the
        // default handling closes the activity.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 拦截url
     */
    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ansen","拦截url:"+url);
            // Returning true cancels loading of this exact address; any other URL loads normally
            // inside the WebView.
            if(url.equals("http://www.google.com/")){
                return true;
            }
            return super.shouldOverrideUrlLoading(view,url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };


    private WebChromeClient webChromeClient = new WebChromeClient() {
        /**
         * 拦截 弹出框
         * @param view
         * @param url
         * @param message
         * @param result
         * @return
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            // Confirmed at once, so the page script resumes without waiting for the user to press
            // the dialog button.
            result.confirm();
            return true;
        }
        /**
         * 网页标题
         * @param view
         * @param title
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen","网页标题:"+title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

    };
    //js调用android
    @JavascriptInterface
    public void getClient(String msg) {
        // Called from page script on a WebView background thread, not the UI thread; it only logs
        // the message.
        Log.i("ansen", "html调用客户端:" + msg);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁掉webView
        webView.destroy();
        webView=null;
    }
}
