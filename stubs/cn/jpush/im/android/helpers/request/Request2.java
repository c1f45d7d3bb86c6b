// Stand-in for the IM SDK's sync request base (the SDK is not served).
package cn.jpush.im.android.helpers.request;

import cn.jpush.im.android.proto.model.event.GroupEventInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class Request2 {
    protected abstract void handleSyncResult(String meta, List<GroupEventInfo> events, int syncId, boolean fromServer);

    protected abstract void startSync(List<GroupEventInfo> events, boolean fromServer, BasicCallback callback);
}
