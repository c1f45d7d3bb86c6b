/*
 * Settings screen that turns each row of its layout into a link to another activity. onCreate must
 * load the layout before intView looks up the rows and registers this activity as the one click
 * listener. Most rows start their target with FLAG_ACTIVITY_CLEAR_TOP, and some add a string extra
 * that tells the target which page to show. The label and extra for the pay-password row depend on
 * Global.HASPASSWORD. The logout button clears the saved credentials, calls AppManager.finishAll,
 * logs out of JMessage IM, marks the app as logged out and opens LoginPageActivity.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.AppManager;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.application.YueDongApplication;
import cn.zaldarix.createshare.ntool.Check;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.SuperButton;
import cn.jpush.im.android.api.JMessageClient;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout about_my;
    private LinearLayout feedback;
    private LinearLayout r_password;
    private LinearLayout pay_password;
    private SuperButton next;
    private LinearLayout help;
    private LinearLayout register;//注册
    private TextView setPawssord;
    private LinearLayout law_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before intView, because findViewById returns null until a
        // content view exists.
        setContentView(R.layout.activity_setting);
        intView();
    }

    private void intView(){
        TextView title = (TextView) findViewById(R.id.nav_title);
        title.setText("设置");
        findViewById(R.id.nav_left_region).setOnClickListener(this);
        setPawssord = (TextView) findViewById(R.id.setPawssord);
        // Global.HASPASSWORD has to be non-null here because equals is called on it. A value other
        // than "0" or "1" leaves the label as the layout defines it.
        if(Global.HASPASSWORD.equals("0")){
            setPawssord.setText("设置支付密码");
        }else if(Global.HASPASSWORD.equals("1")){
            setPawssord.setText("修改支付密码");
        }


        feedback = (LinearLayout) findViewById(R.id.feedback);
        feedback.setOnClickListener(this);
        r_password = (LinearLayout) findViewById(R.id.r_password);
        r_password.setOnClickListener(this);
        pay_password = (LinearLayout) findViewById(R.id.pay_password);
        pay_password.setOnClickListener(this);
        // This SuperButton is the logout button, handled under R.id.next in onClick.
        next = (SuperButton) findViewById(R.id.next);
        next.setOnClickListener(this);
        about_my = (LinearLayout) findViewById(R.id.about_my);
        about_my.setOnClickListener(this);
        help = (LinearLayout) findViewById(R.id.help);
        help.setOnClickListener(this);
        register = (LinearLayout) findViewById(R.id.register);
        register.setOnClickListener(this);//注册
        law_btn = (LinearLayout) findViewById(R.id.law_btn);
        law_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is built for every click. The back arrow and the logout button never use it.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.nav_left_region:
                this.finish();
                break;
            case R.id.about_my:
                intent.setClass(SettingActivity.this,AboutUsActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task's back stack,
                // the activities above it are removed instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("flag", "0");
                startActivity(intent);
                break;
            case R.id.feedback:
                intent.setClass(SettingActivity.this, FeedBackActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.r_password:
                intent.setClass(SettingActivity.this, ResetPwdActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.pay_password:
                intent.setClass(SettingActivity.this,ModifyPawActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // s_flag "0" is only added when a pay password exists. With no password set,
                // ModifyPawActivity receives no s_flag extra at all.
                if(Global.HASPASSWORD.equals("1")){
                    intent.putExtra("s_flag","0");
                }
                startActivity(intent);
                break;
            case R.id.next:
                // Logout runs only when Check.isFastClick() returns true. Otherwise the user only
                // gets a toast and nothing is cleared.
                if(Check.isFastClick()){
                    logout();
                }else{
                    Global.showToast(this, "您点击的频率太快啦~");
                }
                break;
            case R.id.help:
                intent.setClass(SettingActivity.this,HelpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.register:
                // PorxyActivity serves both the register row and the legal-terms row. It tells
                // them apart by the flag extra: "3" here and "6" below.
                intent.setClass(SettingActivity.this,PorxyActivity.class);
                intent.putExtra("flag","3");//注册
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.law_btn:
                intent.setClass(SettingActivity.this,PorxyActivity.class);
                intent.putExtra("flag","6");//法律条款
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

        }
    }

    /**
     * 退出登录
     */
    private void logout(){
        // Blank strings overwrite the saved username and password in the "data" preferences.
        // commit writes synchronously, so they are stored before any activity is finished.
        SharedPreferences sp = MainApplication.context.getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor sped = sp.edit();
        sped.putString("username", "");
        sped.putString("password", "");
        sped.commit();
        // finishAll is called before the login Intent is started, so the login page is not among
        // what it closes.
        AppManager.finishAll();
        Intent intent = new Intent();
        intent.setClass(this, LoginPageActivity.class);
        JMessageClient.logout();//退出极光im登录
        // The login status is set to false after the IM logout, before the login page is shown.
        YueDongApplication.setLoginStatus(false);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        startActivity(intent);
    }
}
