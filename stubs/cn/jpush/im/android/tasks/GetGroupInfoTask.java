// Stand-in for the IM SDK's task that fetches a group's info (the IM server is not there).
package cn.jpush.im.android.tasks;

import cn.jpush.im.android.api.callback.GetGroupInfoCallback;

public class GetGroupInfoTask extends ServerTask {
    public GetGroupInfoTask(long groupId, GetGroupInfoCallback callback, boolean... options) {
        super(callback);
    }
}
