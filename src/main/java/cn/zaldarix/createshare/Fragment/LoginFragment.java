/*
 * Drives the phone-and-password login screen that LoginActivity hosts, plus automatic re-login
 * from saved credentials. A click on the login button or a call to loginUser leads to
 * userLoginLocal, which shows the activity's shared progress bar and arms a 20-second timeout. The
 * server reply arrives through callBack, which fills the static Global user fields, saves the
 * credentials for the next auto-login and opens AvigationOrActivity. newInstance must run before
 * the view is created, because initLoginView takes its progress bar from the static ac.
 */
package cn.zaldarix.createshare.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zaldarix.createshare.Activity.AvigationOrActivity;
import cn.zaldarix.createshare.Activity.Bind_Telephone_step1Activity;
import cn.zaldarix.createshare.Activity.LoginActivity;
import cn.zaldarix.createshare.Activity.RegisterActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CommonAlterDialog;
import cn.zaldarix.createshare.customView.CustomProgressBar;
import cn.zaldarix.createshare.ntool.KeyboardResizeWorkaround;
import cn.zaldarix.createshare.ntool.CacheTool;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener, PlatformActionListener, YueDongHttpPostCallback {
    private EditText l_password, l_phone;
    /**
     * Static, so one value is shared by all instances; newInstance sets it and initLoginView reads
     * from it, so a fragment built only through the constructor leaves it null.
     */
    private static LoginActivity ac;
    private Button to_login;

    private View view;
    private String versioin;

    ScrollView mScrollView;
    View content, service;

    private String PhoneNumber;

    private Context mContext;


    private Handler timeOutH;
    private Handler handler;
    private Runnable runnable;

    private boolean isExit = false;
    /**
     * Clears isExit when a message with what 0 arrives; returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                isExit = false;
            }
            return false;
        }
    });


    private String phonePassword;
    private ImageView login_Weixin, login_Weibo, login_qq;

    private CustomProgressBar progress;
    private CustomProgressBar progressBar;
    private Timer timer;
    private TimerTask task;

    private TextView toChangePassword;
    private TextView Register2;
    ImageView logo;

    public LoginFragment() {
    }

    /**
     * Stores the activity in the static field rather than in arguments, so the value does not
     * travel with the fragment's saved state.
     */
    public static LoginFragment newInstance(LoginActivity ac) {
        LoginFragment mFragment = new LoginFragment();
        LoginFragment.ac = ac;
        return mFragment;
    }

    private SharedPreferences pref;
    private CommonAlterDialog ensureDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.login_fgt, container, false);
        mContext = getContext();
        KeyboardResizeWorkaround.assistActivity(getActivity());

        JMessageClient.init(getActivity());
        JMessageClient.setNotificationMode(1);
        Global.JpushSetup(getActivity());
        ShareSDK.initSDK(getActivity());
        initLoginView();
        return view;
    }


    private boolean isFullScreen(Activity activity) {
        // Masks the window flags so that only the FLAG_FULLSCREEN bit decides the result, whatever
        // other flags are set.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return true;
        }
        return false;
    }

    private int keyHeight = 0;
    private float scale = 0;

    private void initLoginView() {
        if (isFullScreen(getActivity())) {
            KeyboardResizeWorkaround.assistActivity(getActivity());
        }
        // One third of the screen height, for example 1920 px gives 640.
        keyHeight = getResources().getDisplayMetrics().heightPixels / 3;
        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
        content = view.findViewById(R.id.content);
        service = view.findViewById(R.id.service);
        //登录进度条
        progressBar = ac.returnPop();
        to_login = (Button) view.findViewById(R.id.btn_login);
        to_login.setOnClickListener(this);
        toChangePassword = (TextView) view.findViewById(R.id.toChangePassword);
        toChangePassword.setOnClickListener(this);
        l_phone = (EditText) view.findViewById(R.id.phone);
        l_phone.setOnClickListener(this);
        l_password = (EditText) view.findViewById(R.id.password);
        l_password.setOnClickListener(this);
        Register2 = (TextView) view.findViewById(R.id.to_Register);
        Register2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                PhoneNumber = l_phone.getText().toString().trim();
                phonePassword = l_password.getText().toString().trim();
                // Values were trimmed, so input of only spaces counts as empty; the bar is hidden
                // in case an earlier attempt left it showing.
                if (PhoneNumber.equals("")) {
                    Global.showToast(getActivity(), "请正确填写手机号码");
                    progressBar.setVisibility(View.GONE);
                    return;
                } else if (phonePassword.equals("")) {
                    Global.showToast(getActivity(), "请输入密码");
                    l_password.requestFocus();
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                userLoginLocal(PhoneNumber, phonePassword, versioin);
                break;
            case R.id.toChangePassword:
                Intent toForgetWallet = new Intent(getActivity(), Bind_Telephone_step1Activity.class);
                // Started for a result with the same request code that callBack uses for the main
                // screen.
                startActivityForResult(toForgetWallet, Global.MAINACTIVITY);
                break;
            case R.id.to_Register:
                Intent to_Register = new Intent();
                to_Register.setClass(getActivity(), RegisterActivity.class);
                startActivity(to_Register);
                break;
        }
    }

    /**
     * Only the progress state and timeout are set here; the name, password and version arguments
     * are not read in this body.
     */
    private void userLoginLocal(final String autoName, final String autoPassword, final String version) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setContent("正在登录中,请稍后...");
                // Arms the 20000 ms timeout; hiddenLoading later hides the bar and shows a timeout
                // toast unless onStop removes it first.
                hiddenLoading(20000);
            }
        });

    }

    @Override
    public void callBack(String result) {
        try {

            final ServerAnswer answer = new ServerAnswer(result);
            // Every view and Global update is posted to the UI thread, because callBack touches
            // views.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (answer.result == 1) {
                        progressBar.setContent("登录成功,马上进入");
                        progressBar.setVisibility(View.VISIBLE);
                        JSONObject object = answer.getDataObject();
                        // Fields are copied in order, so a missing key throws at that field and
                        // leaves it and all later Global fields unchanged.
                        try {
                            Global.ID = object.getString("id");
                            Global.USERNAME = object.getString("username");
                            Global.SEX = object.getString("sex");
                            Global.JPUSHNAME = object.getString("jpush_name");
                            Global.PASSWORD = object.getString("password");
                            Global.IDCARD = object.getString("id_card");
                            Global.DRIVECARD = object.getString("drive_card");
                            Global.ISVIP = object.getString("is_vip");
                            Global.ISENTREPRENEURSHIP = object.getString("is_entrepreneurship");
                            Global.PHOTO = object.getString("photo");
                            Global.RECOMMENDEDUSER = object.getString("recommended_user");
                            Global.TELPHONE = object.getString("telphone");
                            Global.CLIENT = object.getString("client");
                            Global.HASPASSWORD = object.getString("hasPassword");
                            Global.NICKNAME = object.getString("nickname");
                            Global.JPUSHPASSWORD = object.getString("jpush_password");
                            Global.MARGINMONEY = object.getString("margin_money");
                            Global.CODE = object.getString("code");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The boxes are read again instead of reusing the values from the click,
                        // so an auto-login saves whatever loginUser wrote into them.
                        PhoneNumber = l_phone.getText().toString().trim();
                        phonePassword = l_password.getText().toString().trim();
                        if (!PhoneNumber.equals("") && !phonePassword.equals("")) {
                            checkPwd(PhoneNumber, phonePassword);
                        }
                        progressBar.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), AvigationOrActivity.class);
                        startActivityForResult(intent, Global.MAINACTIVITY);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Global.showToast(getActivity(), answer.msg);
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    /**
     * Sets the version string that later login attempts pass to userLoginLocal.
     */
    public void loginVesion(String versioin) {
        this.versioin = versioin;
    }


    /**
     * Auto-login runs only when both saved values are non-empty, the launching intent has no
     * "flag" extra and a "last_login_time" cache entry exists. Otherwise it returns without
     * touching the UI.
     */
    public void loginUser() {
        pref = MainApplication.context.getSharedPreferences("data", Context.MODE_PRIVATE);
        final String username = pref.getString("username", "");
        final String password = pref.getString("password", "");
        if (username.equals("") || password.equals("")) {
            return;
        }
        //拿到当前activity的intent对象
        Intent intent1 = ((LoginActivity) mContext).getIntent();
        //根据另一个参数来判断该activity是由谁启动的
        String singlelogin = intent1.getStringExtra("flag");
        if (singlelogin != null) {
            return;
        }
        final String lastlogin = CacheTool.getCache("last_login_time");
        if (lastlogin == null) {
            return;
        }
        // Throws NumberFormatException if the cached time is not a decimal long.
        long lastlogint = Long.valueOf(lastlogin);
        long now_time = System.currentTimeMillis();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_phone.setText(username);
                l_password.setText(password);
                userLoginLocal(username, password, versioin);
            }
        });
    }

    /**
     * Writes to the same "data" file and keys that loginUser reads. commit writes synchronously,
     * so the values are stored before the next screen opens.
     */
    private void checkPwd(final String phone, final String pwd) {
        final SharedPreferences preferences = MainApplication.context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("username", phone);
        editor.putString("password", pwd);
        editor.commit();//提交内容
    }

    public void onEvent(MessageEvent event) {
        event.getMessage();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }


    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * The handler and runnable are created once and reused, and each call posts the same runnable
     * again. After onStop nulls them, the next call creates new ones.
     */
    public void hiddenLoading(long delayTime) {

        if (handler == null) {
            handler = new Handler();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    Global.showToast(getActivity(), "登录超时！");
                }
            };
        }
        handler.postDelayed(runnable, delayTime);
    }

    @Override
    public void onStop() {
        // Removing the pending timeout stops the toast from running after the fragment has
        // stopped. Nulling both fields makes the next hiddenLoading call rebuild them.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
        super.onStop();
    }
}
