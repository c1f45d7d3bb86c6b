// Stand-in for the IM SDK's batch group-info holder (the SDK is not served).
package cn.jpush.im.android.tasks;

import cn.jpush.im.android.api.model.GroupInfo;

public class GetGroupInfoListTaskMng {
    public static class GroupEntity {
        final Long groupId;
        GroupInfo groupInfo;

        public GroupEntity(Long groupId, GroupInfo groupInfo) {
            this.groupId = groupId;
            this.groupInfo = groupInfo;
        }
    }
}
