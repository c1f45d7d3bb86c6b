/*
 * Registers the screen with AppManager for its lifetime and calls the overridable setStatus hook
 * once created. setPermission requests only the permissions not yet granted. afterPermission then
 * receives the Bundle stored in onCreate, either at once or from the permission result, so
 * setPermission must run after onCreate.
 */
package cn.zaldarix.createshare.BaseActivity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import cn.zaldarix.createshare.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * AppCompat 界面的父类：登记到 AppManager，onCreate 时调用 setStatus()；
 * setPermission 申请尚未授予的权限，处理完后调用 afterPermission
 */
public class BaseACAActivity extends AppCompatActivity {
    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 1;
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        AppManager.addActivity(this);
        setStatus();
    }

    @Override
    protected void onDestroy() {
        AppManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 状态栏样式，子类按需覆盖
     */
    protected void setStatus() {
    }

    public void setPermission(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        // For example, asking for camera and storage with camera already granted requests only
        // storage; with both granted, no dialog appears and afterPermission runs immediately.
        if (list.isEmpty()) {
            afterPermission(savedInstanceState);
        } else {
            ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // A denial without rationale, as after the user chose never to be asked again, does not
        // close the screen; an empty result array also reaches afterPermission.
        for (int i = 0; i < grantResults.length; i++) {
            // 被拒绝且系统仍建议说明理由时关闭界面
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                finish();
                return;
            }
        }
        afterPermission(savedInstanceState);
    }

    /**
     * 权限处理完后调用，子类覆盖
     */
    public void afterPermission(Bundle savedInstanceState) {
    }
}
