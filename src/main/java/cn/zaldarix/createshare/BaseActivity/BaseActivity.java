/*
 * Plain Activity base that keeps the screen in AppManager's list from onCreate until onDestroy, so
 * AppManager.finishAll can reach it.
 */
package cn.zaldarix.createshare.BaseActivity;

import android.app.Activity;
import android.os.Bundle;

import cn.zaldarix.createshare.AppManager;

/**
 * 普通界面的父类：登记到 AppManager
 */
public class BaseActivity extends Activity {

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
