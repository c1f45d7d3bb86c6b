// Stand-in for the IM SDK's task that fetches a user's info (the IM server is not there).
package cn.jpush.im.android.tasks;

import cn.jpush.im.api.BasicCallback;

public class GetUserInfoTask extends ServerTask {
    public GetUserInfoTask(String userName, String appKey, BasicCallback callback, boolean... options) {
        super(callback);
    }

    public GetUserInfoTask(long userId, BasicCallback callback, boolean... options) {
        super(callback);
    }
}
