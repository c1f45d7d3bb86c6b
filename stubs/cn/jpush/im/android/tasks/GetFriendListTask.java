// Stand-in for the IM SDK's task that fetches the friend list (the IM server is not there).
package cn.jpush.im.android.tasks;

import cn.jpush.im.api.BasicCallback;

public class GetFriendListTask extends ServerTask {
    public GetFriendListTask(BasicCallback callback, boolean... options) {
        super(callback);
    }
}
