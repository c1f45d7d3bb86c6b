// Stand-in for the IM SDK's upload session (the SDK and its server are not there): what is uploaded, and where its result goes.
package cn.jpush.im.android.upload;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.entity.InternalMessage;
import cn.jpush.im.api.BasicCallback;

import java.io.File;

class UploadSession {
    File file;
    String bucket;
    String fileName;
    boolean attachedToMessage;
    InternalMessage message;
    MediaContent mediaContent;
    BasicCallback callback;

    void onUploadResult(boolean success, int code, String desc, String mediaId) {
        if (callback != null) {
            callback.gotResult(code, desc, mediaId);
        }
    }

    void onAuthFailed() {
        onUploadResult(false, JMessageClient.NO_SERVICE, JMessageClient.NO_SERVICE_DESC, null);
    }
}
