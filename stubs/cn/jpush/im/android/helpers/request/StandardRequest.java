// Stand-in for the IM SDK's plain sync request (the SDK is not served): its events go to the contact event center.
package cn.jpush.im.android.helpers.request;

import cn.jpush.im.android.dao.ContactEventCenter;
import cn.jpush.im.android.proto.model.event.GroupEventInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public class StandardRequest extends Request2 {
    @Override
    protected void handleSyncResult(String meta, List<GroupEventInfo> events, int syncId, boolean fromServer) {
    }

    @Override
    protected void startSync(List<GroupEventInfo> events, boolean fromServer, BasicCallback callback) {
        ContactEventCenter.getInstance().postEvents(0L, events);
        if (callback != null) {
            callback.gotResult(0, "");
        }
    }
}
