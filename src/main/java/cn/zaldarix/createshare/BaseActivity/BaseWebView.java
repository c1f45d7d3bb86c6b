/*
 * openWebView packs a URL and an extra text into the intent. onCreate inflates the shared web
 * layout, hands the text to initText1 and then the URL to initWebView, both written by subclasses.
 * Back presses step back through the page history before leaving, and onDestroy destroys the
 * WebView.
 */
package cn.zaldarix.createshare.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.zaldarix.createshare.R;

/**
 * 打开一个网页的界面：openWebView 传入网址和一段附加文字，
 * 子类在 initText1 中取附加文字，在 initWebView 中设置并加载网页
 */
public abstract class BaseWebView extends BaseActivity implements View.OnClickListener {
    private static final String URL = "url";
    private static final String TEXT1 = "text1";
    protected WebView webView;

    /**
     * Starting from a non-Activity context such as the application requires the new-task flag,
     * which Android enforces.
     */
    protected static void openWebView(Context context, Class<?> cls, String url, String text1) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(URL, url);
        intent.putExtra(TEXT1, text1);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter2);
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_view);
        // initText1 runs before initWebView, so the page setup can use the text; either value is
        // null if the intent lacks that extra.
        initText1(getIntent().getStringExtra(TEXT1));
        initWebView(getIntent().getStringExtra(URL));
    }

    protected abstract void initText1(String text1);

    protected abstract void initWebView(String url);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_left_region) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
