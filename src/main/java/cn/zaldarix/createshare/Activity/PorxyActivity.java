/*
 * Opens a WebView screen whose page and title are chosen by intent extras. onCreate reads the
 * "url", "title", "id" and "flag" extras, then intView maps the flag to a title and a URL under
 * Global.static_url_no_port.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

public class PorxyActivity extends BaseActivity {
    private String urls;
    private String title;
    private String id;
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_porxy);

        urls = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        flag = getIntent().getStringExtra("flag");

        intView();


    }


    private void intView() {
        // Relative pages are appended to this prefix, so a "url" extra of "a.html" loads
        // static_url_no_port + "/project/view/activity/DescriptionList/a.html".
        String urlHeader = Global.static_url_no_port + "/project/view/activity/DescriptionList/";
        // A null flag and flag "5" both use the "title" and "url" extras. Flags "18" and "3" load
        // fixed pages under urlHeader. "PhotogActivity", "6" and "16" load fixed paths elsewhere
        // on the same host. Any other flag loads nothing and leaves the title unset.
        if (flag == null) {
            ((TextView) findViewById(R.id.nav_title)).setText(title);
            ((WebView) findViewById(R.id.porxy)).loadUrl(urlHeader + urls);
        } else if (flag.equals("18")) {
            ((TextView) findViewById(R.id.nav_title)).setText("公司简介");
            ((WebView) findViewById(R.id.porxy)).loadUrl(urlHeader + "aboutUs.html");
        } else if (flag.equals("3")) {
            ((TextView) findViewById(R.id.nav_title)).setText("用户服务协议");
            ((WebView) findViewById(R.id.porxy)).loadUrl(urlHeader + "registerProtocol.html");
        } else if (flag.equals("5")) {
            ((TextView) findViewById(R.id.nav_title)).setText(title);
            ((WebView) findViewById(R.id.porxy)).loadUrl(urlHeader + urls);
        } else if (flag.equals("PhotogActivity")) {
            ((TextView) findViewById(R.id.nav_title)).setText("正确拍照示范");
            ((WebView) findViewById(R.id.porxy)).loadUrl(Global.static_url_no_port + "/project/view/carrental_photo/index.php");
        }else if (flag.equals("6")) {
            ((TextView) findViewById(R.id.nav_title)).setText("法律条款与隐私政策");
            ((WebView) findViewById(R.id.porxy)).loadUrl(Global.static_url_no_port + "/project/view/activity/law.php");
        }else if (flag.equals("16")) {
            ((TextView) findViewById(R.id.nav_title)).setText("余额说明");
            ((WebView) findViewById(R.id.porxy)).loadUrl(Global.static_url_no_port + "/project/view/activity/DescriptionList/balance_related.html");
        }else if (flag.equals("16")) {
            ((TextView) findViewById(R.id.nav_title)).setText("余额说明");
            ((WebView) findViewById(R.id.porxy)).loadUrl(Global.static_url_no_port + "/project/view/activity/DescriptionList/balance_related.html");
        }


        // The title-bar back region simply closes the screen without setting a result.
        findViewById(R.id.nav_left_region).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
