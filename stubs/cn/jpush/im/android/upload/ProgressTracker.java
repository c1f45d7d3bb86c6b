// Stand-in for the IM SDK's upload progress tracker (the SDK is not served): the last progress of each message.
package cn.jpush.im.android.upload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ProgressTracker {
    private static final Map<String, Double> progress = new ConcurrentHashMap<String, Double>();

    static void updateProgress(String targetId, String appKey, int messageId, double value) {
        progress.put(targetId + appKey + messageId, value);
    }
}
