// Stand-in for the IM SDK's group record (the SDK is not served): the fields the group table reads and writes.
package cn.jpush.im.android.entity;

import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.dao.UserCache;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupTargetInfo extends GroupInfo {
    private int id;
    private long groupID;
    private String appKey;
    private String groupName;
    private String groupDescription;
    private int groupLevel;
    private int groupFlag;
    private long ownerId;
    private int noDisturb;
    private int maxMemberCount;
    private int groupBlocked;
    private String avatar;
    private Set<Long> memberIds = new LinkedHashSet<Long>();

    public void setId(int id) { this.id = id; }
    public long getGroupID() { return groupID; }
    public void setGroupID(long groupID) { this.groupID = groupID; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getGroupDescription() { return groupDescription; }
    public void setGroupDescription(String groupDescription) { this.groupDescription = groupDescription; }
    public int getGroupLevel() { return groupLevel; }
    public void setGroupLevel(int groupLevel) { this.groupLevel = groupLevel; }
    public int getGroupFlag() { return groupFlag; }
    public void setGroupFlag(int groupFlag) { this.groupFlag = groupFlag; }
    public void setOwnerId(long ownerId) { this.ownerId = ownerId; }
    public int getNoDisturb() { return noDisturb; }
    public void setNoDisturb(int noDisturb) { this.noDisturb = noDisturb; }
    public int getMaxMemberCount() { return maxMemberCount; }
    public void setMaxMemberCount(int maxMemberCount) { this.maxMemberCount = maxMemberCount; }
    public int isGroupBlocked() { return groupBlocked; }
    public void setGroupBlocked(int groupBlocked) { this.groupBlocked = groupBlocked; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public Set<Long> getMemberIds() { return memberIds; }
    public void setGroupMemberIds(Set<Long> memberIds) { this.memberIds = memberIds; }

    public List<UserEntity> getGroupMembers() {
        return UserCache.getUsers(memberIds);
    }
}
