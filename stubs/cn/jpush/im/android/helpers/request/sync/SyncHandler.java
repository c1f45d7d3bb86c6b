// Stand-in for the IM SDK's sync handler (the SDK is not served): the server sync can't be reached.
package cn.jpush.im.android.helpers.request.sync;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.proto.model.event.GroupEventInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class SyncHandler {
    protected final List<GroupEventInfo> events;

    protected SyncHandler(List<GroupEventInfo> events) {
        this.events = events;
    }

    public abstract void process();

    public void sync(BasicCallback callback) {
        if (callback != null) {
            callback.gotResult(JMessageClient.NO_SERVICE, JMessageClient.NO_SERVICE_DESC);
        }
    }
}
