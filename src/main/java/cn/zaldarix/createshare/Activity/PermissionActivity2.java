/*
 * Base screen that requests the runtime permissions a subclass passes to setPermission, then calls
 * afterPermission once all are granted. A refusal gets one more request for the same set. A second
 * refusal, or one for which Android advises showing a rationale, closes the screen.
 */
package cn.zaldarix.createshare.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.zaldarix.createshare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请尚未授予的权限，全部授予后调用 afterPermission
 */
public class PermissionActivity2 extends MarkerActivity {
    public String[] permissions;
    /**
     * The permissions still missing at the last setPermission call; a retry asks for the same set
     * again.
     */
    private String[] arr;
    public Bundle savedInstanceState;
    /**
     * True until the single retry is made; afterwards any refusal closes the screen.
     */
    boolean mShowRequestPermission = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
    }
    /**
     * Only permissions not yet granted are requested. If all are granted, afterPermission runs at
     * once without a request.
     */
    public void setPermission(String[] p){
        permissions=p;
        List<String> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < permissions.length; i++){
            if(ContextCompat.checkSelfPermission(this,permissions[i])
                    != PackageManager.PERMISSION_GRANTED){
                list.add(permissions[i]);
            }
        }
        if(list.isEmpty()){
            afterPermission(savedInstanceState);
        } else {
            arr = list.toArray(new String[list.size()]);
            ActivityCompat.requestPermissions(this, arr,
                    1);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                // A value other than 0 (PERMISSION_GRANTED) marks a refusal. If grantResults is
                // empty, the loop is skipped and afterPermission runs.
                if (grantResults[i] != 0) {
                    final boolean should = ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permissions[i]);
                    // When a rationale should be shown, or the set was already asked for again
                    // once, the screen closes instead of asking again.
                    if (should || !mShowRequestPermission) {
                        finish();
                        return;
                    }
                    // Otherwise the same set is requested once more, and afterPermission waits
                    // for the answer to that request.
                    ActivityCompat.requestPermissions(this, arr, 1);
                    mShowRequestPermission = false;
                    return;
                }
            }
            afterPermission(savedInstanceState);
        }
    }
    /**
     * Subclasses override this to do their work once every permission is granted.
     */
    public void afterPermission(Bundle savedInstanceState){

    }



}
