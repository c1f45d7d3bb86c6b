// Stand-in for the IM SDK's contact event center (the SDK is not served): posts contact events on the event bus.
package cn.jpush.im.android.dao;

import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.proto.model.event.GroupEventInfo;

import java.util.List;

public final class ContactEventCenter {
    private static final ContactEventCenter instance = new ContactEventCenter();

    public static ContactEventCenter getInstance() {
        return instance;
    }

    public void postEvents(long targetId, List<GroupEventInfo> events) {
        for (GroupEventInfo event : events) {
            EventBus.getDefault().post(event);
        }
    }
}
