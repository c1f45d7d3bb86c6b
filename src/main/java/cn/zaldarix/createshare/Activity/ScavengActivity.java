/*
 * Entry screen for scan-to-charge: it hides the navigation title, closes on the back region and
 * opens the manual-entry screen ScaChargeActivity from edit_btn.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.R;

/**
 * 扫码充电页面
 */
public class ScavengActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout iv_light,edit_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scavenging);
        intView();
    }
    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setVisibility(View.GONE);
        findViewById(R.id.nav_left_region).setOnClickListener(this);



        edit_btn=(LinearLayout)findViewById(R.id.edit_btn);
        edit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One Intent is built for every click, but only the edit_btn case uses it; that case
        // launches ScaChargeActivity without extras and keeps this screen on the stack.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.nav_left_region:
                this.finish();
                break;

            case R.id.edit_btn:

               intent.setClass(this,ScaChargeActivity.class);
               startActivity(intent);

                break;


        }

    }
}
