// Stand-in for the IM SDK's group event store (the SDK is not served): events kept in memory per group.
package cn.jpush.im.android.dao;

import cn.jpush.im.android.proto.model.event.GroupEventInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GroupEventStore {
    private static final GroupEventStore instance = new GroupEventStore();
    private final Map<Long, List<GroupEventInfo>> events = new ConcurrentHashMap<Long, List<GroupEventInfo>>();

    public static GroupEventStore getInstance() {
        return instance;
    }

    public synchronized void addEvents(long groupId, List<GroupEventInfo> groupEvents) {
        List<GroupEventInfo> list = events.get(groupId);
        if (list == null) {
            list = new ArrayList<GroupEventInfo>();
            events.put(groupId, list);
        }
        list.addAll(groupEvents);
    }
}
