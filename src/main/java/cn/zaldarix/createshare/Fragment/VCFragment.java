/*
 * Drives the SMS verification-code login screen, and routes its phone field, code field and three
 * clickable views to onClick. Tapping the code text sends the phone number through
 * YueDongHttpPost.send_sms. If that succeeds, it starts a TimeCount bound to that text. Tapping
 * login checks both fields, shows the shared progress bar and starts a 20-second timeout through a
 * Handler. When callBack receives the server reply, it cancels that timeout, copies the user
 * record into Global's static fields and opens AvigationOrActivity. The progress bar comes from
 * the LoginActivity stored by newInstance, so that call has to come before the view is built.
 */
package cn.zaldarix.createshare.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Activity.AvigationOrActivity;
import cn.zaldarix.createshare.Activity.LoginActivity;
import cn.zaldarix.createshare.Activity.RegisterActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.CustomProgressBar;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.zaldarix.createshare.ntool.TimeCount;

import org.json.JSONObject;

public class VCFragment extends Fragment implements View.OnClickListener , YueDongHttpPostCallback{
    private EditText phone,checkCode_Num;//登录手机号码,验证码
    private View view;
    private String version;//版本号
    /**
     * Static, so one activity is shared by every instance and the last newInstance call wins;
     * initListView reads it to get the progress bar.
     */
    private static LoginActivity ac;//上下文
    private TimeCount timer;//获取验证码计时器
    private Button btn_login,btn_register;//登录,注册
    private TextView code_text;//获取验证码
    private CustomProgressBar progressBar;

    /**
     * Records the host activity in the static field and returns a fragment with no arguments set.
     */
    public static VCFragment newInstance(LoginActivity ac) {
        VCFragment fragment = new VCFragment();
        VCFragment.ac = ac;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.vc_login, container, false);
        initListView();
        intData();
        return view;
    }

    private void intData() {

    }

    private void initListView() {
        // The bar is owned by the host activity rather than inflated in this layout, so login
        // progress shows in the activity's own view.
        progressBar  = ac.returnPop();
        phone = (EditText) view.findViewById(R.id.phone);//手机号码
        checkCode_Num = (EditText) view.findViewById(R.id.checkCode_Num);//验证码

        code_text = (TextView) view.findViewById(R.id.code_text);//获取验证码
        code_text.setOnClickListener(this);//模拟成按钮

        btn_login = (Button) view.findViewById(R.id.btn_login);//登录
        btn_login.setOnClickListener(this);

        btn_register = (Button) view.findViewById(R.id.btn_register);//注册
        btn_register.setOnClickListener(this);
    }

    private void alert(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void VCFUser(String version) {
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.code_text://获取验证码
                String phone_num = phone.getText().toString().trim();
                // Only an empty trimmed number is rejected; in that case the view is re-enabled, a
                // hint is shown and no request is sent.
                if(phone_num.equals("")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            code_text.setEnabled(true);
                            alert("请输入正确手机号码");
                        }
                    });
                    return;
                }
                code_text.setText("获取中...");
                // Disabling the text blocks repeat taps while the SMS request is pending; the
                // failure branch re-enables it, and on success it is handed to the TimeCount.
                code_text.setEnabled(false);
                YueDongHttpPost.send_sms(phone_num, new YueDongHttpPostCallback() {
                    @Override
                    public void callBack(final String json) {
                        // The reply can arrive after the user has left; returning here avoids
                        // calling runOnUiThread on a null or finishing activity.
                        if(getActivity()==null||getActivity().isFinishing()){
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Global.getResultFromJson(json)) {
                                    alert(Global.getMessageFromJson(json));
                                    // Uses a 60000 ms span with 1000 ms steps, that is sixty
                                    // ticks, driving code_text; the instance is kept in the field
                                    // so onDestroyView can cancel it.
                                    timer = new TimeCount(60000, 1000, code_text);
                                    timer.start();
                                } else {
                                    code_text.setText("重新获取");
                                    code_text.setEnabled(true);
                                    alert(Global.getMessageFromJson(json));
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.btn_login://登录
                // Both fields are trimmed, so a code made only of spaces counts as empty and is
                // rejected below.
                String num = phone.getEditableText().toString().trim();
                String password = checkCode_Num.getEditableText().toString().trim();
                if (num.equals("")) {
                    Global.showToast(getActivity(), "请正确填写手机号码");
                    return;
                }
                if(password.equals("")){
                    Global.showToast(getActivity(), "请输入验证码");
                    return;
                }
                userLoginLocal(num,password);
                break;
            case R.id.btn_register://注册
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), RegisterActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 显示登录进度并开始登录超时计时
     * @param vcNum 验证码
     */
    private void userLoginLocal(String phone, String vcNum) {
        // Runs on the UI thread because it changes the progress bar and may create the timeout
        // Handler, which binds to the looper of the thread that constructs it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setContent("正在登录中,请稍后...");
                countLoginTime(20000);
            }
        });
    }
    private Handler handler;
    private Runnable runnable;

    /**
     * The handler and runnable are created lazily and then reused, so each call posts the same
     * runnable again; endCountTime clears both so the next call starts fresh. After time ms (20000
     * from login), the bar is hidden and a timeout toast appears, unless the activity is gone or
     * finishing.
     */
    public void countLoginTime(long time) {
        progressBar.setVisibility(View.VISIBLE);
        if (handler == null) {
            handler = new Handler();
        }
        if(runnable==null){
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        progressBar.setVisibility(View.GONE);
                        Global.showToast(getActivity(), "登录超时！");
                    }
                }
            };
        }
        handler.postDelayed(runnable, time);
    }
    /**
     * 关闭登陆超时计时
     */
    public void endCountTime() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            // Also drops any other pending posts on this handler before it is discarded, so
            // nothing queued earlier can still run.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            runnable = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the login timeout and the code countdown, so neither touches views after they have
        // been torn down.
        endCountTime();
        if(timer!=null){
            timer.cancel();
        }
    }

    @Override
    public void callBack(final String json) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cancelled first, so a late timeout cannot hide the bar or show its toast
                    // after a reply has arrived.
                    endCountTime();
                    final ServerAnswer answer = new ServerAnswer(json);
                    // A result of 1 means success; any other value hides the bar and shows the
                    // server's msg.
                    if (answer.result == 1) {
                        progressBar.setContent("登录成功,马上进入");
                        progressBar.setVisibility(View.VISIBLE);

                        JSONObject jsonObject = answer.getDataObject();
                        //保存用户登录信息
                        Global.ID = jsonObject.getString("id");//用户id
                        Global.USERNAME = jsonObject.getString("username");//用户名
                        Global.SEX = jsonObject.getString("sex");//用户性别
                        Global.JPUSHNAME = jsonObject.getString("jpush_name");//极光推送用户名
                        Global.PASSWORD = jsonObject.getString("password");//登录密码
                        Global.IDCARD = jsonObject.getString("id_card");//身份证号
                        Global.DRIVECARD = jsonObject.getString("drive_card");//驾驶证号
                        Global.ISVIP = jsonObject.getString("is_vip");//是否是vip
                        Global.ISENTREPRENEURSHIP = jsonObject.getString("is_entrepreneurship");//是否是创客
                        Global.PHOTO = jsonObject.getString("photo");//头像
                        Global.RECOMMENDEDUSER = jsonObject.getString("recommended_user");//推荐人
                        Global.TELPHONE = jsonObject.getString("telphone");//手机号
                        Global.CLIENT = jsonObject.getString("client");//客户标识
                        Global.JPUSHPASSWORD = jsonObject.getString("jpush_password");//极光推送密码
                        Global.CODE = jsonObject.getString("code");

                        progressBar.setVisibility(View.GONE);
                        Intent i = new Intent(getActivity(),AvigationOrActivity.class);
                        // Global.MAINACTIVITY is the request code for the result this fragment may
                        // receive from the started activity.
                        startActivityForResult(i, Global.MAINACTIVITY);
                    } else {//登录失败
                        progressBar.setVisibility(View.GONE);
                        Global.showToast(getActivity(),answer.msg);
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        });
    }
}
