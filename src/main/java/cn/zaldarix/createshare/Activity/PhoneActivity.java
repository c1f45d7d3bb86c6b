/*
 * Shows a phone-verification screen whose back region closes it and whose "next" button opens
 * MyBankActivity. No input is read or sent from here.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.R;

public class PhoneActivity extends BaseActivity implements View.OnClickListener{


    private TextView next;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_number);
        intView();
    }

    private void intView(){
        TextView navTitle=(TextView) findViewById(R.id.nav_title);
        navTitle.setText("验证手机号码");
        View leftRegion=findViewById(R.id.nav_left_region);
        leftRegion.setOnClickListener(this);

        next=(TextView) findViewById(R.id.next);
        next.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.nav_left_region:
                finish();
                break;
            case R.id.next:
                Intent intent=new Intent(this, MyBankActivity.class);
                // With CLEAR_TOP, if MyBankActivity is already in the task, the activities above
                // it, this one included, are removed and that instance is reused instead of a new
                // copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
