// Stand-in for the IM SDK's task that fetches several groups' info (the IM server is not there).
package cn.jpush.im.android.tasks;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;

import java.util.Map;

public class GetGroupInfoListTask {
    private final Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups;
    private final GetGroupInfoInBatchCallback callback;

    public interface GetGroupInfoInBatchCallback {
        void gotResult(int responseCode, String responseMessage, Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups);
    }

    public GetGroupInfoListTask(Context context, Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups,
                                GetGroupInfoInBatchCallback callback, boolean... options) {
        this.groups = groups;
        this.callback = callback;
    }

    public void execute() {
        if (callback != null) {
            callback.gotResult(JMessageClient.NO_SERVICE, JMessageClient.NO_SERVICE_DESC, groups);
        }
    }
}
