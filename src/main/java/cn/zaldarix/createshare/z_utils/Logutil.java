/*
 * Logging helpers that tag each line with the calling file and method. They read the caller from a
 * fresh stack trace, where frame 1 is the caller of the helper. The e and i overloads write only
 * when isLog returns true, and it returns false, so they produce no output. d always logs.
 */
package cn.zaldarix.createshare.z_utils;

import android.util.Log;

import cn.zaldarix.createshare.Http.NameValuePair;

import java.util.List;

public class Logutil {

	public static final String TAGE = "Logutil_e";
	public static final String TAGI = "Logutil_i";
	public static final String TAGSEND = "Logutil_send";
	public static final String TAGSOCKET = "Logutil_socket";
    private static final String D = ":";

    public static void e(Exception e) {
        if (isLog()) {
            Exception e1 = new Exception();
            // Frame 0 is this method and frame 1 its caller. replace strips every "java" in the
            // file name, so "MainActivity.java" becomes "MainActivity." and the prefix reads
            // "MainActivity.onCreate:".
            String filename = e1.getStackTrace()[1].getFileName().replace("java",
                    "");
            String method = e1.getStackTrace()[1].getMethodName();
            Log.e(TAGE, filename + method + Logutil.D, e);
        }
    }


    public static void e(String msg) {
        if (isLog()) {
            Exception e1 = new Exception();
            String filename = e1.getStackTrace()[1].getFileName().replace("java",
                    "");
            String method = e1.getStackTrace()[1].getMethodName();
            Log.e(TAGE, filename + method + Logutil.D + msg);
        }
    }

    public static void e(String msg, Exception e) {
        if (isLog()) {
            Exception e1 = new Exception();
            String filename = e1.getStackTrace()[1].getFileName().replace("java",
                    "");
            String method = e1.getStackTrace()[1].getMethodName();
            Log.e(TAGE, filename + method + Logutil.D + msg, e);

        }
    }

    public static void i(String... msg) {
        if (isLog()) {
            // Fallback prefix kept if reading the stack trace fails.
            String s = "获取路径失败！";
            try {
                Exception e1 = new Exception();
                // Builds a prefix such as "(MainActivity.java:42).onCreate".
                s = "(" + e1.getStackTrace()[1].getFileName() + ":"
                        + e1.getStackTrace()[1].getLineNumber() + ")." + e1.getStackTrace()[1].getMethodName();
            } catch (Exception e) {
            }
            StringBuilder sb = new StringBuilder();
            // Each part is followed by a comma, so i("a", "b") logs "...:a,b,".
            for (String s1 : msg) {
                sb.append(s1).append(",");
            }
            Log.i(TAGI, s + D + sb.toString());
        }
    }


    private static boolean isLog() {
		return false;
    }

    public static void isUIprocess() {
    }

    public static void showToast(String msg) {
    }


    /**
     * Logcat打印
     * @param data 为String时作为tag，否则以其类名作为前缀
     */
    public static void d(Object data,String msg) {
            // A String argument is used as the tag itself. Any other object logs under TAGI with
            // its simple class name as prefix. A null data fails the instanceof test and then
            // throws on getClass.
            if (data instanceof String) {
                Log.i((String)data, msg);
            }else{
                String s1 = data.getClass().getSimpleName();
                Log.i(TAGI,s1 + D + msg);
            }
    }

    public static void showSend(List<NameValuePair> data) {
    }
}
