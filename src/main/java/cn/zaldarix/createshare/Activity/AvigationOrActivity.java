/*
 * Hosts the main screen: a five-page NoScrollViewPager kept in step with a five-button RadioGroup
 * tab bar. onCreate stores the activity in Global.ac, reads an optional flag extra and asks
 * through EasyPermissions for two location permissions and storage write access. The views are
 * bound only in after(), once all three are held, either at once or when EasyPermissions calls it
 * after a grant. Tab clicks pick the page and recolor the buttons, a settling page checks its
 * button, and goToPage switches pages by a string tag. A back press after the first exit toast
 * quits the app through AppManager.
 */
package cn.zaldarix.createshare.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.Adapter.FragmentStatePagerAdapte;
import cn.zaldarix.createshare.Adapter.MyFragmentPagerAdapter;
import cn.zaldarix.createshare.AppManager;
import cn.zaldarix.createshare.BaseActivity.BaseACAActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CommonAlterDialog;
import cn.zaldarix.createshare.customView.CustomProgressBar;
import cn.zaldarix.createshare.customView.NoScrollViewPager;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.StatusUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description:跳转页面
 */

public class AvigationOrActivity extends BaseACAActivity implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener,MyDialogFragment.CallBack, EasyPermissions.PermissionCallbacks {
    private RadioGroup rg_tab_bar;
    private RadioButton rb_channel;
    private RadioButton rb_message;
    private RadioButton rb_better;
    private RadioButton car;
    private RadioButton rb_setting;
    private NoScrollViewPager vpager;
    /**
     * Set by the first back press; while it is true, the next back press exits the app.
     */
    private boolean isExit = false;
    private RelativeLayout avigation_bg;
    private MyFragmentPagerAdapter mAdapter;
    private FragmentStatePagerAdapte adapter;
    private Fragment fg;
    private ArrayList arrayList = new ArrayList();
    private MyDialogFragment dialogFragment = null;
    private CustomProgressBar progressBar;
    private TextView txt_topbar;
    /**
     * Optional launch extra; the value "coll" opens the pager on page 1 instead of 2.
     */
    private String flag;
    /**
     * Passed to StatusUtil.setSystemStatus as its last argument; nothing shown here changes it, so
     * it stays false.
     */
    private boolean isBlack = false;
    private CommonAlterDialog ensureDialog;
    private DialogInterface.OnClickListener listener;

    // 重置退出标记
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A message with what 0 clears the exit flag, so the following back press shows the
            // toast again.
            if (msg.what == 0) {
                isExit = false;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avigation);
        Global.ac = this;

        if (getIntent().getStringExtra("flag") != null) {
            flag = getIntent().getStringExtra("flag");

        }

        // Must be set before checkPermissions, which reads it; after() reads it too when
        // EasyPermissions calls it later.
        mPermissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // bindViews is only reached through after(), so the tab bar and pager stay unbound until
        // all three permissions are held.
        checkPermissions();

    }

    @Override
    protected void setStatus() {
        // "#00000000" has alpha 0, so the status-bar color passed here is fully transparent.
        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#00000000"), Color.WHITE);
        StatusUtil.setSystemStatus(this, true, isBlack);
    }


    /*
    * 初始化所有的资源
    *
    * */
    private void bindViews() {
        rg_tab_bar = (RadioGroup) findViewById(R.id.rg_tab_bar);
        rb_channel = (RadioButton) findViewById(R.id.rb_channel);
        rb_message = (RadioButton) findViewById(R.id.rb_message);
        rb_better = (RadioButton) findViewById(R.id.rb_better);
        car = (RadioButton) findViewById(R.id.car);
        rb_setting = (RadioButton) findViewById(R.id.rb_setting);
        rg_tab_bar.setOnCheckedChangeListener(this);
        avigation_bg = (RelativeLayout) findViewById(R.id.avigation_bg);
        // The PAGE_ constants below assume this adapter supplies five pages, index 0 to 4.
        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        vpager = (NoScrollViewPager) findViewById(R.id.vpager);
        vpager.setAdapter(mAdapter);
        vpager.addOnPageChangeListener(this);
        // With five pages, keeping 4 pages on each side holds every page's fragment once it has
        // been created.
        vpager.setOffscreenPageLimit(4);//预加载4个页面
        // 默认显示第三个页面
        vpager.setCurrentItem(2);
        // flag was read in onCreate before bindViews runs, so a "coll" launch overrides the
        // default page 2 with page 1.
        if (flag != null && flag.equals("coll")) {
            vpager.setCurrentItem(1);
            vpager.addOnPageChangeListener(this);
        }


    }

    public final static int PAGE_ONE = 0;
    public final static int PAGE_TWO = 1;
    public final static int PAGE_THREE = 2;
    public final static int PAGE_FOUR = 3;
    public final static int PAGE_FIVE = 4;

    /**
     * Tags map to pages out of order: "0" gives index 2, "1" gives 1, "2" gives 0, "3" gives 4 and
     * "4" gives 3; null or any other tag changes nothing.
     */
    public void goToPage(String tag) {//跳转到指定页面
        if (tag != null) {
            if (tag.equals("0")) {
                vpager.setCurrentItem(PAGE_THREE);
                vpager.addOnPageChangeListener(this);
            } else if (tag.equals("1")) {
                vpager.setCurrentItem(PAGE_TWO);
                vpager.addOnPageChangeListener(this);
            } else if (tag.equals("2")) {

                vpager.setCurrentItem(PAGE_ONE);
                vpager.addOnPageChangeListener(this);
            } else if (tag.equals("3")) {

                vpager.setCurrentItem(PAGE_FIVE);
                vpager.addOnPageChangeListener(this);
            } else if (tag.equals("4")) {
                vpager.setCurrentItem(PAGE_FOUR);
                vpager.addOnPageChangeListener(this);
            }
        }
    }


    /**
     * ViewPager Page Listener
     **/
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // State 2 is ViewPager.SCROLL_STATE_SETTLING; once the pager settles, the button for the
        // current item is checked, which in turn runs onCheckedChanged and recolors the tabs.
        if (arg0 == 2) {
            switch (vpager.getCurrentItem()) {
                case PAGE_ONE:
                    rb_channel.setChecked(true);
                    break;
                case PAGE_TWO:
                    rb_message.setChecked(true);
                    break;
                case PAGE_THREE:
                    rb_better.setChecked(true);
                    break;
                case PAGE_FOUR:
                    car.setChecked(true);
                    break;
                case PAGE_FIVE:
                    rb_setting.setChecked(true);
                    break;
            }

        }


    }

    @Override
    public void onPageSelected(int arg0) {

    }





      /*
    * RadioGroup Listener
    *
    * */


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch selects its page, paints its own button #00B548 and the other four #797979;
        // any other id changes nothing.
        switch (checkedId) {
            case R.id.rb_channel:
                vpager.setCurrentItem(PAGE_ONE);
                rb_channel.setTextColor(Color.parseColor("#00B548"));
                rb_message.setTextColor(Color.parseColor("#797979"));
                rb_better.setTextColor(Color.parseColor("#797979"));
                car.setTextColor(Color.parseColor("#797979"));
                rb_setting.setTextColor(Color.parseColor("#797979"));

                break;
            case R.id.rb_message:
                vpager.setCurrentItem(PAGE_TWO);
                rb_channel.setTextColor(Color.parseColor("#797979"));
                rb_message.setTextColor(Color.parseColor("#00B548"));
                rb_better.setTextColor(Color.parseColor("#797979"));
                car.setTextColor(Color.parseColor("#797979"));
                rb_setting.setTextColor(Color.parseColor("#797979"));

                break;
            case R.id.rb_better:
                vpager.setCurrentItem(PAGE_THREE);
                rb_channel.setTextColor(Color.parseColor("#797979"));
                rb_message.setTextColor(Color.parseColor("#797979"));
                rb_better.setTextColor(Color.parseColor("#00B548"));
                car.setTextColor(Color.parseColor("#797979"));
                rb_setting.setTextColor(Color.parseColor("#797979"));

                break;
            case R.id.car:
                vpager.setCurrentItem(PAGE_FOUR);
                rb_channel.setTextColor(Color.parseColor("#797979"));
                rb_message.setTextColor(Color.parseColor("#797979"));
                rb_better.setTextColor(Color.parseColor("#797979"));
                car.setTextColor(Color.parseColor("#00B548"));
                rb_setting.setTextColor(Color.parseColor("#797979"));

                break;
            case R.id.rb_setting:
                vpager.setCurrentItem(PAGE_FIVE);

                rb_channel.setTextColor(Color.parseColor("#797979"));
                rb_message.setTextColor(Color.parseColor("#797979"));
                rb_better.setTextColor(Color.parseColor("#797979"));
                car.setTextColor(Color.parseColor("#797979"));
                rb_setting.setTextColor(Color.parseColor("#00B548"));

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int resultCodeFragment = Global.MYINTVTITYACTIVITY;
        // Only a result code equal to Global.UPDATADATA resets the pager's adapter and returns to
        // page 1; requestCode is not checked.
        if (resultCode == Global.UPDATADATA) {//可以更新界面
            vpager = (NoScrollViewPager) findViewById(R.id.vpager);
            vpager.setAdapter(mAdapter);
            vpager.setCurrentItem(1);
            vpager.addOnPageChangeListener(this);

        }


    }


    // 监听后退按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super is never called and false is returned: the first press sets isExit and
        // shows a toast, and the next press while it is still set calls AppManager.exitApp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                AppManager.exitApp();
            } else {
                isExit = true;
                Toast.makeText(AvigationOrActivity.this, "再按一次退出共创app",
                        Toast.LENGTH_SHORT).show();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
    @Override
    public void callBack(String result) {

    }

    private final int RC_CAMERA_WRITE = 998;
    private String[] mPermissions;

    /*
    *
    * 检查权限系统
    *
    * */

    private void checkPermissions() {

        // Asks only when some permission is missing, then calls after() in either case; after()
        // binds the views at once when all are already granted.
        if (!EasyPermissions.hasPermissions(this, mPermissions)) {
            EasyPermissions.requestPermissions(this, "您需要开启位置的权限才能正常显示地图，请进入设置中开启访问权限！", RC_CAMERA_WRITE, mPermissions);
        }
        after();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which runs the @AfterPermissionGranted
        // method after() once all permissions asked for under RC_CAMERA_WRITE are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @AfterPermissionGranted(RC_CAMERA_WRITE)
    private void after() {
        // Rechecks because it is reached both directly from checkPermissions and from
        // EasyPermissions after a grant.
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            // 已经申请过权限，做想做的事
            bindViews();
        } else {
            // 没有申请过权限，现在去申请
            /**
             *@param host    Context对象
             *@param rationale  权限弹窗上的提示语。
             *@param requestCode  请求码。
             *@param permissions  一系列权限
             */
            EasyPermissions.requestPermissions(this, "请给予照相机权限,否则app无法正常运行", RC_CAMERA_WRITE, mPermissions);

        }
    }


}
