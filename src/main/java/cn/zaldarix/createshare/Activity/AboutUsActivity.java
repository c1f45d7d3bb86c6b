/*
 * Shows either an "about us" or a "contact us" page, chosen by the launching intent's "flag"
 * extra, which sets the title and which sections are visible. onCreate looks up the views first,
 * then records and displays the app version, then asks the server for the company contact data.
 * The version is written both to Global's static fields and to CacheTool, so other screens can
 * read it. The contact request is asynchronous; only a successful answer fills in the phone and
 * address, and otherwise the layout's own text stays.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.CacheTool;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page mode taken from the intent: "0" is the about page and "1" is the contact page; any
     * other value leaves the title and section visibility as the layout defines them.
     */
    private String flag;
    private LinearLayout check_updata;
    private LinearLayout phone_item;
    private LinearLayout add_item;
    private RelativeLayout log_out;
    private LinearLayout about_us;
    private TextView apk_num;
    private TextView telPhon, address_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        flag = getIntent().getStringExtra("flag");
        // intView must run before getAppVersion, because getAppVersion writes into apk_num, which
        // intView looks up.
        intView();
        getAppVersion();
        // Returns at once; the text fields change later, when the server answers.
        aboutUs();
    }

    private void intView() {
        // The starting intent is expected to carry the "flag" extra, since it is compared here
        // without a null check.
        if (flag.equals("0")) {
            ((TextView) findViewById(R.id.nav_title)).setText("关于我们");
        } else if (flag.equals("1")) {
            ((TextView) findViewById(R.id.nav_title)).setText("联系我们");
        }
        check_updata = (LinearLayout) findViewById(R.id.check_updata);
        phone_item = (LinearLayout) findViewById(R.id.phone_item);
        add_item = (LinearLayout) findViewById(R.id.add_item);
        log_out = (RelativeLayout) findViewById(R.id.log_out);
        about_us = (LinearLayout) findViewById(R.id.about_us);
        about_us.setOnClickListener(this);
        // The two modes show complementary sections: mode "0" shows the update and about entries,
        // and mode "1" shows the address, phone and log-out rows.
        if (flag.equals("0")) {
            check_updata.setVisibility(View.VISIBLE);
            about_us.setVisibility(View.VISIBLE);
            add_item.setVisibility(View.GONE);
            log_out.setVisibility(View.GONE);
            phone_item.setVisibility(View.GONE);
        } else if (flag.equals("1")) {
            check_updata.setVisibility(View.GONE);
            about_us.setVisibility(View.GONE);
            add_item.setVisibility(View.VISIBLE);
            log_out.setVisibility(View.VISIBLE);
            phone_item.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        apk_num = (TextView) findViewById(R.id.apk_num);
        telPhon = (TextView) findViewById(R.id.tel);
        address_name = (TextView) findViewById(R.id.address_name);
    }

    /**
     * Requests the contact data and parses the reply with ServerAnswer; only result == 1 goes on,
     * and the view updates are posted to the UI thread. A missing "tel", "company_name" or
     * "address" key throws inside the try, so the exception is printed and no field is changed.
     */
    private void aboutUs() {
        YueDongHttpPost.aboutUs(new YueDongHttpPostCallback() {
            @Override
            public void callBack(String result) {
                try {
                    final ServerAnswer sJson = new ServerAnswer(result);
                    if (sJson.result == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject data = sJson.getDataObject();
                                try {
                                    final String tel = data.getString("tel");
                                    String company_name = data.getString("company_name");
                                    final String address = data.getString("address");
                                    // This code already runs on the UI thread here, so
                                    // runOnUiThread runs this block immediately.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            telPhon.setText(tel);
                                            address_name.setText(address);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads this package's own PackageInfo and publishes its version in three places. The code is
     * cached as a string, so versionCode 12 is stored as "12", and the label reads "当前版本:"
     * followed by the version name.
     */
    private void getAppVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            Global.versionName = info.versionName;
            Global.versionCode = info.versionCode;
            CacheTool.setCache("versionName", info.versionName);
            CacheTool.setCache("versionCode", info.versionCode + "");
            apk_num.setText("当前版本:" + Global.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back region and the about entry are registered with this listener; the about
        // entry opens PorxyActivity with flag "18".
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.about_us:
                Intent intent = new Intent();
                intent.setClass(AboutUsActivity.this, PorxyActivity.class);
                intent.putExtra("flag", "18");
                startActivity(intent);
        }
    }
}
