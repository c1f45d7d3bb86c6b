/*
 * Shows a fixed notice screen where both the back region and the next button simply close the
 * activity.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.R;

public class RefundActivity extends BaseActivity implements View.OnClickListener {
    private TextView next;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund);
        intView();
    }

    private void intView() {
        ((TextView) findViewById(R.id.nav_title)).setText("提示");
        findViewById(R.id.nav_left_region).setOnClickListener(this);

        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_left_region:
                finish();
                break;
            // Tapping next ends the screen just as the back region does, returning to whichever
            // activity started it.
            case R.id.next:
                finish();
                break;
            default:  break;
        }
    }
}
