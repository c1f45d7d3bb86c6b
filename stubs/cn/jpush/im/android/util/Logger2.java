// Stand-in for the IM SDK's logger (the SDK is not served): android.util.Log under the SDK's level names.
package cn.jpush.im.android.util;

import android.util.Log;

public final class Logger2 {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void log(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void ww(String tag, String msg) { Log.w(tag, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    public static void logThrowable(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
