/*
 * Keeps a static list of live screens, filled and emptied by the base activities' onCreate and
 * onDestroy, so finishAll can close them all and exitApp then ends the process.
 */
package cn.zaldarix.createshare;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的界面，用于一次关闭全部或退出应用
 */
public class AppManager {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized void finishAll() {
        // Loops over a copy so that removeActivity calls on the list cannot disturb the iteration.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static void exitApp() {
        finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
