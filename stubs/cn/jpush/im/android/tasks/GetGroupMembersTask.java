// Stand-in for the IM SDK's task that fetches a group's members (the IM server is not there).
package cn.jpush.im.android.tasks;

import cn.jpush.im.api.BasicCallback;

public class GetGroupMembersTask extends ServerTask {
    public GetGroupMembersTask(long groupId, BasicCallback callback, boolean... options) {
        super(callback);
    }
}
