/*
 * Downloads an APK through the system DownloadManager into the app's external downloads directory,
 * then opens the package installer on it. downLoadApk enqueues the request and then registers a
 * one-shot receiver on the application context. That receiver matches the completion broadcast by
 * download id.
 */
package cn.zaldarix.createshare.ntool;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

/**
 * 下载新版本安装包，下载完成后打开安装界面
 */
public class NewftUpdate {
    private final Activity activity;

    public NewftUpdate(Activity activity) {
        this.activity = activity;
    }

    public void downLoadApk(String url) {
        final Context context = activity.getApplicationContext();
        final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("共创新版本");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is fixed, under the app-specific external downloads directory.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "createshare.apk");
        final long id = dm.enqueue(request);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Completion broadcasts arrive for every download, so broadcasts for other ids are
                // skipped and the receiver stays registered for its own.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // The receiver is unregistered first, so a later broadcast for the same id cannot
                // start a second install.
                c.unregisterReceiver(this);
                // A null uri means the download did not finish successfully.
                Uri apk = dm.getUriForDownloadedFile(id);
                if (apk == null) {
                    Toast.makeText(c, "新版本下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // NEW_TASK is needed because this context is not an activity. The read grant lets
                // the installer open the content uri.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                c.startActivity(install);
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33, a receiver registered at runtime must declare whether it is exported.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        Toast.makeText(activity, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
    }
}
