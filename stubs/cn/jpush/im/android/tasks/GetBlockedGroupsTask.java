// Stand-in for the IM SDK's task that fetches the blocked groups (the IM server is not there).
package cn.jpush.im.android.tasks;

import cn.jpush.im.api.BasicCallback;

public class GetBlockedGroupsTask extends ServerTask {
    public GetBlockedGroupsTask(BasicCallback callback, boolean... options) {
        super(callback);
    }
}
