/*
 * Login screen that hosts a LoginFragment and a VCFragment in a two-page ViewPager, switched by
 * two tab headers whose colors follow the selected page. On create it records the installed
 * version in Global and the cache, requests storage permissions, builds the views and pager, and
 * registers a network-state receiver. When afterPermission is called, it asks the server for the
 * latest version code. A newer code can bring up an update dialog, and an equal or lower one
 * starts the login on the LoginFragment. The back key needs two presses within three seconds to go
 * to the home screen and exit the app.
 */
package cn.zaldarix.createshare.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Adapter.FragmentStatePagerAdapte;
import cn.zaldarix.createshare.AppManager;
import cn.zaldarix.createshare.BaseActivity.BaseACAActivity;
import cn.zaldarix.createshare.Fragment.LoginFragment;
import cn.zaldarix.createshare.Fragment.VCFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.application.YueDongApplication;
import cn.zaldarix.createshare.customDialog.CommonAlterDialog;
import cn.zaldarix.createshare.customView.CustomProgressBar;
import cn.zaldarix.createshare.ntool.CacheTool;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.NetBroadCastReciver;
import cn.zaldarix.createshare.ntool.NewftUpdate;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

public class LoginActivity extends BaseACAActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private FragmentStatePagerAdapte Adapter;
    private ArrayList<Fragment> fragments;
    private ImageView add_weisai;
    private TextView friend_text;
    private TextView friend_text_underline;
    private TextView follow_text;
    private TextView follow_text_underline;
    private CustomProgressBar progressBar;
    private LoginFragment loginFragment;
    private VCFragment vcFragment;

    private boolean isExit = false;   //物理返回键
    /**
     * Clears isExit when message 0 arrives, which onKeyDown posts three seconds after the first
     * back press. Returning false lets the handler's own handleMessage run as well.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Has to run before initViewPager and the update check, since both read
        // Global.versionCode.
        getAppVersion();
        checkPer();
        intView();
        // Wires each tab header to a TextListener, index 0 for the first page and 1 for the
        // second.
        initNavBottom();
        initViewPager();
        setBreoadcast();
    }

    private void intView() {
        progressBar = (CustomProgressBar) findViewById(R.id.progress);
    }

    private void initNavBottom() {
        findViewById(R.id.friend_linear).setOnClickListener(new TextListener(0));
        friend_text = (TextView) findViewById(R.id.friend_text);
        friend_text_underline = (TextView) findViewById(R.id.friend_text_underline);
        findViewById(R.id.follow_linear).setOnClickListener(new TextListener(1));
        follow_text = (TextView) findViewById(R.id.follow_text);
        follow_text_underline = (TextView) findViewById(R.id.follow_text_underline);
    }

    private void setBreoadcast() {
        // Listens for Wi-Fi state, network state and connectivity changes.
        NetBroadCastReciver myReceiver = new NetBroadCastReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(myReceiver, filter);
    }

    /**
     * Built afresh by initUpdateDialog each time an update is offered.
     */
    private CommonAlterDialog ensureDialog;

    @Override
    public void afterPermission(Bundle bundle) {
        isNeedUpdate();
    }

    private void isNeedUpdate() {
        YueDongHttpPost.getVersionCode(new YueDongHttpPostCallback() {
            @Override
            public void callBack(final String json) {
                // A reply arriving while the screen is finishing is ignored.
                if (LoginActivity.this.isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerAnswer answer = new ServerAnswer(json);
                            // The download link is kept in a field so the dialog's ensure button
                            // can use it later.
                            String verCode = answer.data.getString("verCode");
                            link = answer.data.getString("link");
                            // Example: a server verCode of "12" against installed 11, with
                            // shouldUpdata still true, takes the update branch, while "11" goes
                            // straight to login. A non-integer throws NumberFormatException, which
                            // is caught, and no login is started.
                            if (Integer.parseInt(verCode) > Global.versionCode && YueDongApplication.shouldUpdata) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dialog appears only when Global.isNoUpdate is true;
                                        // otherwise this branch does nothing, and the login is not
                                        // started either.
                                        if (Global.isNoUpdate) {
                                            initUpdateDialog();
                                            ensureDialog.show();
                                        }
                                    }
                                });
                            } else {
                                loginFragment.loginUser();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        });
    }

    /**
     * When the package lookup fails, Global and the cache keep their earlier values.
     */
    private void getAppVersion() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Global.versionName = packageInfo.versionName;
            Global.versionCode = packageInfo.versionCode;
            CacheTool.setCache("versionName", packageInfo.versionName);
            CacheTool.setCache("versionCode", packageInfo.versionCode + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private String link;

    private void initUpdateDialog() {
        ensureDialog = new CommonAlterDialog(this);
        ensureDialog.setTitle(R.string.dialog_update_title);
        ensureDialog.setMessage(R.string.dialog_update_message);
        ensureDialog.setCancelText(R.string.dialog_update_cancel);
        ensureDialog.setEnsureText(R.string.dialog_update_ensure);
        // Cancel sets isNoUpdate, hides the dialog and rebuilds the views, tabs and pager. This
        // replaces both fragments with new instances and sends them the version code again.
        ensureDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.isNoUpdate = true;
                ensureDialog.hide();
                intView();
                initNavBottom();
                initViewPager();
            }
        });

        ensureDialog.setOnEnsureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureDialog.dismiss();
                // Clearing shouldUpdata makes later version checks in this process skip the dialog
                // and go to login; the APK is then downloaded from the stored link.
                YueDongApplication.shouldUpdata = false;
                new NewftUpdate(LoginActivity.this).downLoadApk(link);
            }
        });
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // With exactly two pages, a limit of 2 keeps both fragments alive while switching.
        mViewPager.setOffscreenPageLimit(2);    // 预加载2个fragment
        fragments = new ArrayList<>();
        fragments.clear();

        loginFragment = LoginFragment.newInstance(this);
        vcFragment = VCFragment.newInstance(this);

        fragments.add(loginFragment);
        fragments.add(vcFragment);

        Adapter = new FragmentStatePagerAdapte(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(Adapter);

        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new myOnPageChangeListener());

        // Both fragments receive the installed version code as a string.
        loginFragment.loginVesion(String.valueOf(Global.versionCode));
        vcFragment.VCFUser(String.valueOf(Global.versionCode));
    }

    /**
     * Index 0 selects the first page, and any other value selects the second.
     */
    public class TextListener implements View.OnClickListener {
        private int index = 0;

        public TextListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            if (index == 0) {
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(1);
            }

        }
    }

    /**
     * Only page selection acts, recoloring the tab headers to match.
     */
    public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            setColor(arg0);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The active tab gets green text and a green underline, the other gray text and a white
     * underline; positions other than 0 and 1 leave the colors unchanged.
     */
    private void setColor(int position) {
        if (position == 0) {
            friend_text.setTextColor(Color.parseColor("#00BB55"));
            friend_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
            follow_text.setTextColor(Color.parseColor("#434343"));
            follow_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else if (position == 1) {
            friend_text.setTextColor(Color.parseColor("#434343"));
            friend_text_underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
            follow_text.setTextColor(Color.parseColor("#00BB55"));
            follow_text_underline.setBackgroundColor(Color.parseColor("#00BB55"));
        }
    }

    /**
     * Hands callers this screen's progress bar.
     */
    public CustomProgressBar returnPop() {
        return progressBar;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press sets isExit and schedules its reset after 3000 ms; a second press within
        // that window goes to the home screen and exits the app. Both cases return false without
        // calling super, so back never finishes this screen by default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                //退出到系统桌面
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                AppManager.exitApp();
                //退出整个app
            } else {
                isExit = true;
                Toast.makeText(this, "再按一次退出共创app", Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessageDelayed(0, 3000);  //3秒后将isExit重置为false
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for storage read and write through the base class's setPermission.
     */
    private void checkPer() {
        String[] str = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        setPermission(str);
    }
}
