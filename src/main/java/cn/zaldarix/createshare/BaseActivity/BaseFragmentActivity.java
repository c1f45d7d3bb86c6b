/*
 * FragmentActivity base that sits in AppManager's list between onCreate and onDestroy, the same
 * way the other base screens do, so finishAll reaches it.
 */
package cn.zaldarix.createshare.BaseActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.zaldarix.createshare.AppManager;

/**
 * 带 Fragment 的界面的父类：登记到 AppManager
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.removeActivity(this);
        super.onDestroy();
    }
}
