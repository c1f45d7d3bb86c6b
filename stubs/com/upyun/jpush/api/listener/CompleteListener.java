// Stand-in for the UpYun upload client's completion listener (not served).
package com.upyun.jpush.api.listener;

public interface CompleteListener {
    void result(boolean success, int statusCode, String response);
}
