/*
 * Books a test drive for the car whose id arrives in the intent's "car_id" extra. Tapping
 * go_to_pay checks that city, phone and name are each non-empty, then driveTest posts them. A
 * result of 1 toasts the server message and closes the screen; any other result only shows the
 * message.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.StatusBarUtil;
import cn.zaldarix.createshare.ntool.SuperButton;

public class ReserveActivity extends BaseActivity2 implements View.OnClickListener {

    private SuperButton go_to_pay;
    private EditText city_txt, phone, name;
    private String car_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reserve_phone);
        // getStringExtra returns null when the extra is absent, replacing the empty default.
        car_id = getIntent().getStringExtra("car_id");
        StatusBarUtil.setStatusBarMode(this, true, R.color.textColorWhite);
        TextView title = (TextView) findViewById(R.id.nav_title);
        title.setText("预约试驾");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        city_txt = (EditText) findViewById(R.id.city_txt);
        phone = (EditText) findViewById(R.id.phone);
        name = (EditText) findViewById(R.id.name);
        go_to_pay = (SuperButton) findViewById(R.id.go_to_pay);
        go_to_pay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.go_to_pay:
                // All three values are read on each tap, so edits made after a rejected attempt
                // are picked up.
                String city = city_txt.getEditableText().toString();
                String phoneNum = phone.getEditableText().toString();
                String userName = name.getEditableText().toString();
                // The fields are checked in order: city, then phone, then name. Only the first
                // empty one gets a toast. Whitespace-only text counts as filled.
                if (!city.equals("")) {
                    if (!phoneNum.equals("")) {
                        if (!userName.equals("")) {
                            driveTest(car_id, phoneNum, city, userName);
                        } else {
                            Global.showToast(ReserveActivity.this, "请输入您的名字");
                        }
                    } else {
                        Global.showToast(ReserveActivity.this, "请输入您的联系电话");
                    }
                } else {
                    Global.showToast(ReserveActivity.this, "请输入您的城市");
                }
                break;
        }
    }

    private void driveTest(String car_id, String mobile, String city, String realname) {
        YueDongHttpPost.driveTest(car_id, mobile, city, realname, new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                try {
                    ServerAnswer sJson = new ServerAnswer(json);
                    // On success the screen closes after the toast. On failure it stays open so
                    // the user can correct the input and resend.
                    if (sJson.result == 1) {
                        Global.showToast(ReserveActivity.this, sJson.msg);
                        finish();
                    } else {
                        Global.showToast(ReserveActivity.this, sJson.msg);
                    }
                } catch (Exception e) {
                    // A malformed response is only logged, leaving the form as it is.
                    e.printStackTrace();
                }
            }
        });
    }
}
