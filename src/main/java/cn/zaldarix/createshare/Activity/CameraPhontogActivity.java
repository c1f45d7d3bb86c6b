/*
 * Reuses the photo capture flow for vehicle shots, changing only the launched class and the hint.
 * Types 2, 3 and 4 give the rear, left and right hints. Any other value, including the default 1,
 * gives the front hint.
 */
package cn.zaldarix.createshare.Activity;

import android.app.Activity;

/**
 * 拍摄车辆照片（1 车前、2 车后、3 车左、4 车右），返回方式同 CameraActivity。
 */
public class CameraPhontogActivity extends CameraActivity {

    public static void toCameraActivity(Activity activity, int type) {
        start(activity, CameraPhontogActivity.class, type);
    }

    @Override
    protected String getHint(int type) {
        switch (type) {
            case 2:
                return "请拍摄车辆后方";
            case 3:
                return "请拍摄车辆左侧";
            case 4:
                return "请拍摄车辆右侧";
            default:
                return "请拍摄车辆前方";
        }
    }
}
