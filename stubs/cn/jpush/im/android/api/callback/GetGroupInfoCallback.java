// Stand-in for the IM SDK's group info callback (the SDK is not served).
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;

public abstract class GetGroupInfoCallback extends BasicCallback {
    public GetGroupInfoCallback(boolean runInUIThread) {
        super(runInUIThread);
    }

    public abstract void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo);

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        gotResult(responseCode, responseMessage, (GroupInfo) null);
    }

    @Override
    public void gotResult(int responseCode, String responseMessage, Object... results) {
        gotResult(responseCode, responseMessage, results.length > 0 ? (GroupInfo) results[0] : null);
    }
}
