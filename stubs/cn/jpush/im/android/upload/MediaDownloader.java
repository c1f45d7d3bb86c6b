// Stand-in for the IM SDK's media downloader (the IM server is not there): downloads answer that it can't be reached.
package cn.jpush.im.android.upload;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.entity.InternalMessage;

public class MediaDownloader {
    public void downloadThumbnail(InternalMessage message, DownloadCompletionCallback callback, boolean onlyThumb) {
        callback.onComplete(JMessageClient.NO_SERVICE, JMessageClient.NO_SERVICE_DESC, null);
    }

    public void downloadVoice(InternalMessage message, DownloadCompletionCallback callback, boolean onlyThumb) {
        callback.onComplete(JMessageClient.NO_SERVICE, JMessageClient.NO_SERVICE_DESC, null);
    }
}
