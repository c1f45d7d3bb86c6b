// Stand-in for the IM SDK's group sync handler (the SDK is not served): stores the group events.
package cn.jpush.im.android.helpers.request.sync;

import cn.jpush.im.android.dao.GroupEventStore;
import cn.jpush.im.android.proto.model.event.GroupEventInfo;

import java.util.Collections;
import java.util.List;

public class GroupSyncHandler extends SyncHandler {
    public GroupSyncHandler(List<GroupEventInfo> events) {
        super(events);
    }

    @Override
    public void process() {
        for (GroupEventInfo event : events) {
            GroupEventStore.getInstance().addEvents(event.getGid(), Collections.singletonList(event));
        }
    }
}
