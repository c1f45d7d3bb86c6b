// Stand-in for the IM SDK's group model (the SDK is not served); the groups themselves are entity.GroupTargetInfo.
package cn.jpush.im.android.api.model;

import java.util.List;

public abstract class GroupInfo {
    public abstract String getGroupName();

    public abstract int getNoDisturb();

    public abstract List<? extends UserInfo> getGroupMembers();
}
