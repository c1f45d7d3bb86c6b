/*
 * Runs once at process start. It stores the application context and a main-looper Handler in
 * statics and copies the two server base URLs from string resources into Global. It then creates
 * and registers the WX API with Global.WX_APP_ID and installs MyUncaughtExceptionHandler for all
 * threads. toast and getContext rely on onCreate having run first.
 */
package cn.zaldarix.createshare;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.z_utils.MyUncaughtExceptionHandler;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MainApplication extends Application {

    public static Context context;
    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        Global.static_url = getString(R.string.static_url);
        Global.static_url_no_port = getString(R.string.static_url_no_port);
        Global.api = WXAPIFactory.createWXAPI(this, Global.WX_APP_ID);
        Global.api.registerApp(Global.WX_APP_ID);
        Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 在主线程弹出 Toast，任何线程都可以调用
     */
    public static void toast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 记录当前用户，崩溃日志里据此找到用户
     */
    public static void putCrashData(String data) {
        // Only writes the text to the log at info level under the tag CrashData.
        Log.i("CrashData", data);
    }
}
