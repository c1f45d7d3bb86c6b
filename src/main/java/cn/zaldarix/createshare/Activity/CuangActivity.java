/*
 * Displays a static HTML page in a WebView inside the activity_porxy layout, with the title set in
 * code. The left navigation region closes the screen through its own anonymous listener.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

public class CuangActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_porxy);
        intView();
    }

    private void intView() {
        TextView textView = (TextView) findViewById(R.id.nav_title);
        textView.setText("创业会员说明");
        WebView porxy = (WebView) findViewById(R.id.porxy);
        // The page address is Global.static_url_no_port plus a fixed path, so it follows whatever
        // host that global holds.
        porxy.loadUrl(Global.static_url_no_port + "/project/view/activity/DescriptionList/memberTip.html");
        findViewById(R.id.nav_left_region).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * No view in this class registers this activity as its listener; the back region has its own.
     */
    @Override
    public void onClick(View v) {

    }
}
