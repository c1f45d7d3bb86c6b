/*
 * Shows the activity_details layout and nothing more; intView is called but does no setup.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.R;

public class DisplayCarsActivity extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        intView();
    }

    private void intView() {

    }
}
