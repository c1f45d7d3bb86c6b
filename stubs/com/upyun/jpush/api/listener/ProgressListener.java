// Stand-in for the UpYun upload client's progress listener (not served).
package com.upyun.jpush.api.listener;

public interface ProgressListener {
    void transferred(long transferredBytes, long totalBytes);
}
