/*
 * Downloads one image per getImageByURL call on a new thread, decodes it to a Bitmap and passes
 * the outcome to a Handler as a message code. The Handler stores the bitmap for getBitmap. When a
 * callback was given, it delivers the bitmap through the Activity's runOnUiThread, so the Context
 * must then be an Activity. Errors become short toasts. The Handler uses the no-argument
 * constructor, so the helper must be created on a thread with a Looper, normally the main thread.
 */
package cn.zaldarix.createshare.Helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zaldarix.createshare.view.NormalCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetImageHelper {
    public static final int GET_DATA_SUCCESS = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3;
    private Bitmap bitmap;
    public NormalCallback normalCallback = null;//用于子控件在图片下载完成后直接调用回调
    private Context mContext;

    public NetImageHelper(Context context, NormalCallback cb){
        mContext = context;
        normalCallback = cb;

    }
    /**
     * 返回下载得到的图片
     */
    public Bitmap getBitmap(){
        // Null until a successful download has been handled; each later download replaces it.
        return bitmap;
    }
    /**
     * 处理下载线程发来的结果
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    // decodeStream returns null for data it cannot decode, so a 200 response with
                    // a non-image body still arrives here and reaches the callback as null.
                    bitmap = (Bitmap)msg.obj;
                    if(normalCallback != null){
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                normalCallback.callBack(bitmap);
                            }
                        });
                    }
                    break;
                case NETWORK_ERROR:
                    Toast.makeText(mContext, "网络连接失败", 0).show();
                    break;
                case SERVER_ERROR:
                    Toast.makeText(mContext, "服务器发生错误", 0).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据url下载图片资源
     */
    public void getImageByURL(final String path){
        new Thread(){
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    int code = conn.getResponseCode();
                    // Only status 200 counts as success; every other code, for example 404 or 500,
                    // is reported as SERVER_ERROR.
                    if(code==200){
                        InputStream is = conn.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        Message msg = Message.obtain();
                        msg.obj = bitmap;
                        msg.what = GET_DATA_SUCCESS;
                        handler.sendMessage(msg);
                        is.close();
                    }else{
                        handler.sendEmptyMessage(SERVER_ERROR);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(NETWORK_ERROR);
                }
            };
        }.start();
    }
}
