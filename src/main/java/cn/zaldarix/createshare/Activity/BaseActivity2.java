/*
 * Base activity that sets the status bar on create and offers a shortcut for opening another
 * activity by its class.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cy.translucentparent.StatusNavUtils;

/**
 * @description:父类,主要是为了写沉浸式状态栏
 */

public abstract class BaseActivity2 extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusNavUtils.setStatusBarColor(this,0);
    }

    /**
     * Starts the given activity class with a plain explicit Intent carrying no extras or flags.
     */
    public void startAppcompatActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }
}
