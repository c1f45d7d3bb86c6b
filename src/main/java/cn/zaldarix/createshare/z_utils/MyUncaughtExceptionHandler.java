/*
 * Process-wide crash handler that gathers the throwable and every cause into one stack-trace
 * string. It passes the string to Logutil.e with a timestamp and then calls AppManager.exitApp
 * instead of passing the crash to any previous handler.
 */
package cn.zaldarix.createshare.z_utils;

import cn.zaldarix.createshare.AppManager;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局Crash监听器
 */
public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
		StringWriter sw = new StringWriter();
	    PrintWriter pw = new PrintWriter(sw);
	    Throwable cause;
	    cause = ex;
	    while (cause != null) {
	        cause.printStackTrace(pw);
	        cause = cause.getCause();
	    }
	    String stackTrace = sw.toString();
	    Logutil.e("全局Crash监听：" + System.currentTimeMillis() + stackTrace);
	    pw.close();
	    
	    //直接退出
	    AppManager.exitApp();

	}

}
