// Stand-in for the IM SDK's contact sync handler (the SDK is not served): posts the contact events.
package cn.jpush.im.android.helpers.request.sync;

import cn.jpush.im.android.dao.ContactEventCenter;
import cn.jpush.im.android.proto.model.event.GroupEventInfo;

import java.util.List;

public class ContactSyncHandler extends SyncHandler {
    public ContactSyncHandler(List<GroupEventInfo> events) {
        super(events);
    }

    @Override
    public void process() {
        ContactEventCenter.getInstance().postEvents(0L, events);
    }
}
