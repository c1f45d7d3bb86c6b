/*
 * Builds the user's QR code page. onCreate fills the title and hint from the two overridable
 * getters and shows Global.NICKNAME. It then draws a 600 by 600 QR bitmap of the register page
 * address, made from Global.static_url_no_port and Global.USERNAME. Subclasses change only those
 * two texts, and the back region finishes the screen.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

/**
 * 我的二维码：用户的邀请注册链接。
 */
public class MyErWeiMaActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_qr_code);
        ((TextView) findViewById(R.id.nav_title)).setText(getTitleText());
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        ((TextView) findViewById(R.id.qr_name)).setText(Global.NICKNAME);
        ((TextView) findViewById(R.id.qr_hint)).setText(getHintText());
        String url = Global.static_url_no_port + "/register/index.html?username=" + Global.USERNAME;
        ((ImageView) findViewById(R.id.qr_img)).setImageBitmap(GoodsNameActivity.createQRImage(url, 600, 600, null, ""));
    }

    /**
     * Read once in onCreate; gathering overrides this and getHintText to reuse the whole screen.
     */
    protected String getTitleText() {
        return "我的二维码";
    }

    protected String getHintText() {
        return "好友扫一扫上面的二维码，即可注册成为您的推荐会员";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
        }
    }
}
