// Stand-in for the UpYun upload client bundled with the IM SDK (not served; its cloud storage is not there): an upload reports failure.
package com.upyun.jpush.api;

import com.upyun.jpush.api.listener.CompleteListener;
import com.upyun.jpush.api.listener.ProgressListener;

public class UpyunUploadManager {
    /**
     * Uploads nothing and always fails, unlike UpYun's client.
     */
    public void upload(String policy, String signature, String bucket, String filePath,
                       ProgressListener progressListener, CompleteListener completeListener) {
        completeListener.result(false, 0, "UpYun storage can't be reached");
    }
}
