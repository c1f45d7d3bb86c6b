/*
 * Applies changes to the friend, black, no-disturb and blocked-group lists, in one of two modes
 * chosen by fromServer. In server mode handleSyncResult only records the list type, and startSync
 * launches the matching fetch task and answers the callback at once. In local mode
 * handleSyncResult replays the events in sort order into added and removed id sets for users and
 * groups. startSync then syncs those ids and, on success, writes flags or notes to the local user
 * cache and group store. Both methods share the list type and id sets, so startSync must follow
 * handleSyncResult on the same instance.
 */
package cn.jpush.im.android.helpers.request;

import android.content.ContentValues;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.Session;
import cn.jpush.im.android.proto.model.event.GroupEventInfo;
import cn.jpush.im.android.dao.ContactEventCenter;
import cn.jpush.im.android.dao.GroupMemberStore;
import cn.jpush.im.android.dao.UserCache;
import cn.jpush.im.android.util.ConfigUtil;
import cn.jpush.im.android.util.ConversationSync;
import cn.jpush.im.android.util.IdListCodec;
import cn.jpush.im.android.util.Logger2;
import cn.jpush.im.android.tasks.GetBlackListTask;
import cn.jpush.im.android.tasks.GetBlockedGroupsTask;
import cn.jpush.im.android.tasks.GetFriendListTask;
import cn.jpush.im.android.tasks.GetGroupInfoListTask;
import cn.jpush.im.android.tasks.GetGroupInfoListTaskMng;
import cn.jpush.im.android.tasks.GetNoDisturbListTask;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 该类包装了 拉取好友列表，黑名单列表, 免打扰列表 的 GroupEvent
 */
public class DirectRequest extends Request2 {

    /**
     * Log texts and the two ContentValues keys used in startSync, filled once by the static block
     * through decode.
     */
    private static final String[] STRINGS;
    private static final String LOG_TAG = DirectRequest.class.getSimpleName();
    /**
     * 拉取好友列表，黑名单列表, 免打扰列表对象保存了所有要拉取的好友
     * 黑名单，免打扰的用户参数，包括列表类型，更新的用户id等
     */
    private int list_type;
    /**
     * Insertion-ordered and duplicate-free; updateIdSets keeps each id in at most one of the added
     * and removed sets of its kind.
     */
    private final Set<Long> addedUserIds = new LinkedHashSet<Long>();
    private final Set<Long> removedUserIds = new LinkedHashSet<Long>();
    /**
     * Alias and remark per user, merged from type 7 events and dropped by type 6 events, saved to
     * the user cache only for list type 100.
     */
    private final Map<Long, ContactExtra> userExtrasCache = new HashMap<Long, ContactExtra>();
    private final Set<Long> addedGroupIds = new LinkedHashSet<Long>();
    private final Set<Long> removedGroupIds = new LinkedHashSet<Long>();

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        STRINGS = decoded;
    }

    // 对混淆的字符串逐字符异或还原
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int position = index % 5;
            chars[index] = (char) (chars[index] ^ (position == 0 ? 46 : position == 1 ? 81 : position == 2 ? 76 : position == 3 ? 54 : 96));
        }
        return new String(chars).intern();
    }

    /**
     * Alias and remark parsed from a type 7 event's extra JSON; a null field means that event left
     * the value unchanged.
     */
    public class ContactExtra {
        @Expose
        public String alias;
        @Expose
        public String remark;
    }

    /**
     * Moves ids into one set of the chosen pair and out of the other, so the last event for an id
     * decides where it ends up. For example, user 9 handled with isRemove true and then false ends
     * in addedUserIds only.
     */
    private void updateIdSets(boolean isUserIds, boolean isRemove, List<Long> ids) {
        if (isUserIds && isRemove) {
            addedUserIds.removeAll(ids);
            removedUserIds.addAll(ids);
        } else if (isUserIds && !isRemove) {
            addedUserIds.addAll(ids);
            removedUserIds.removeAll(ids);
        } else if (!isUserIds && isRemove) {
            addedGroupIds.removeAll(ids);
            removedGroupIds.addAll(ids);
        } else {
            addedGroupIds.addAll(ids);
            removedGroupIds.removeAll(ids);
        }
    }

    @Override
    protected final void handleSyncResult(String groupMeta, List<GroupEventInfo> infoList, int syncId, boolean fromServer) {
        // Server mode touches no id set; it only stores the list type for startSync's fetch
        // branch. If parsing fails, list_type keeps its previous value.
        if (fromServer) {
            Logger2.debug(LOG_TAG, STRINGS[12]);
            try {
                if (groupMeta != null) {
                    list_type = Integer.parseInt(groupMeta.split("")[1]);
                }
            } catch (NumberFormatException e) {
                Logger2.error(LOG_TAG, STRINGS[5]);
            }
            return;
        }

        // Keyed by sort order so events replay in ascending order; a later event with an equal
        // sort order replaces the earlier one.
        TreeMap<Integer, GroupEventInfo> groupEventInfoTreeMap = new TreeMap<Integer, GroupEventInfo>();
        for (GroupEventInfo info : infoList) {
            groupEventInfoTreeMap.put(info.getSortOrder(), info);
        }
        Collection<GroupEventInfo> infos = groupEventInfoTreeMap.values();
        for (GroupEventInfo groupEventInfo : infos) {
            // Events whose operator is the current user are skipped.
            if (JCoreInterface.getUid() == groupEventInfo.getOperatorUid()) {
                Logger2.info(LOG_TAG, STRINGS[16]);
                continue;
            }
            Logger2.debug(LOG_TAG, STRINGS[6] + groupEventInfo.getType() + STRINGS[10] + groupEventInfo.getSequence() + STRINGS[11] + groupEventInfo.getListType() + STRINGS[17] +
                    groupEventInfo.getEventType() + STRINGS[2] + groupEventInfo.getExtra().toStringUtf8() + STRINGS[8] + groupEventInfo.getIdList());

            List<Long> changedIds = groupEventInfo.getIdList();
            // Overwritten by each event, so the last processed event's list type picks the branch
            // in startSync.
            list_type = groupEventInfo.getListType();
            switch (groupEventInfo.getEventType()) {
                case 1:
                    // Types 1 and 2 change the user sets, except on list type 103, where they
                    // change the group sets.
                    updateIdSets(isNotBlockedGroupsType(list_type), true, changedIds);
                    break;
                case 2:
                    updateIdSets(isNotBlockedGroupsType(list_type), false, changedIds);
                    break;
                case 5:
                    // Types 5, 7 and 31 go through the same isRemove=true path for users; 6 and 32
                    // use isRemove=false, while 33 and 34 act on groups.
                    updateIdSets(true, true, changedIds);
                    break;
                case 6:
                    updateIdSets(true, false, changedIds);
                    // Dropping cached extras keeps a stale alias or remark from being saved for
                    // these users.
                    for (Long userId : changedIds) {
                        userExtrasCache.remove(userId);
                    }
                    break;
                case 7:
                    updateIdSets(true, true, changedIds);
                    // Only the first id in the list receives the parsed extras.
                    long userId = changedIds.get(0);
                    ContactExtra aliasUpdateInfo = IdListCodec.fromJson(groupEventInfo.getExtra().toStringUtf8(),
                            ContactExtra.class);
                    ContactExtra contactExtra = userExtrasCache.get(userId);
                    // The first update for a user is stored as given; later ones overwrite only
                    // non-null fields. Example: cached {alias a, remark r} plus update {alias b,
                    // remark null} gives {alias b, remark r}.
                    if (contactExtra == null) {
                        userExtrasCache.put(userId, aliasUpdateInfo);
                    } else {
                        if (aliasUpdateInfo.alias != null) {
                            contactExtra.alias = aliasUpdateInfo.alias;
                        }
                        if (aliasUpdateInfo.remark != null) {
                            contactExtra.remark = aliasUpdateInfo.remark;
                        }
                    }
                    break;
                case 31:
                    updateIdSets(true, true, changedIds);
                    break;
                case 32:
                    updateIdSets(true, false, changedIds);
                    break;
                case 33:
                    updateIdSets(false, true, changedIds);
                    break;
                case 34:
                    updateIdSets(false, false, changedIds);
                    break;
                case 35:
                    // Types 35 and 36 set the global no-disturb flag directly and leave the id
                    // sets alone.
                    Session.setGlobalNoDisturb(1);
                    break;
                case 36:
                    Session.setGlobalNoDisturb(0);
                    break;
            }
        }
        Logger2.debug(LOG_TAG, STRINGS[4] + syncId + STRINGS[13] + list_type + STRINGS[9] + removedUserIds + STRINGS[7] + addedUserIds + STRINGS[15] + removedGroupIds + STRINGS[3] + addedGroupIds + STRINGS[14]);
    }

    /**
     * True for 100 to 103, the four list types startSync handles.
     */
    static boolean isContactListType(int type) {
        return type >= 100 && type <= 103;
    }

    /**
     * 103 is the type startSync answers with GetBlockedGroupsTask; every other type counts as a
     * user list here.
     */
    private static boolean isNotBlockedGroupsType(int type) {
        return 103 != type;
    }

    @Override
    protected final void startSync(List<GroupEventInfo> infoList, boolean fromServer, BasicCallback callback) {
        // The fetch task is only started; the callback gets status 0 without waiting for it. An
        // unmatched list type starts no task but is still answered.
        if (fromServer) {
            Logger2.debug(LOG_TAG, STRINGS[1] + list_type);
            switch (list_type) {
                case 100: {
                    new GetFriendListTask(null, false).execute();
                    break;
                }
                case 101: {
                    new GetBlackListTask(null, false).execute();
                    break;
                }
                case 102: {
                    new GetNoDisturbListTask(false).execute();
                    break;
                }
                case 103: {
                    new GetBlockedGroupsTask(null, false).execute();
                    break;
                }
            }
            ConfigUtil.postCallback(callback, 0, STRINGS[0]);
        } else {

            // Removed ids come first, then added ones; since updateIdSets keeps the two sets
            // disjoint, the merged list has no duplicates.
            final List<Long> userIds = new ArrayList<Long>(removedUserIds);
            userIds.addAll(addedUserIds);
            final List<Long> groupIds = new ArrayList<Long>(removedGroupIds);
            groupIds.addAll(addedGroupIds);
            // With no changes, success is posted at once, and the return also skips posting
            // infoList to ContactEventCenter.
            if (userIds.isEmpty() && groupIds.isEmpty()) {
                ConfigUtil.postCallback(callback, 0, STRINGS[0]);
                return;
            }
            if (!userIds.isEmpty()) {
                // Local writes run only on status 0, but the status and description are always
                // passed to the caller.
                ConversationSync.sync(userIds, new ConversationSync.SyncCallback() {
                    @Override
                    public final void gotResult(int status, String desc, List<String> sync) {
                        if (status == 0) {
                            ContentValues values;
                            switch (list_type) {
                                case 100: {
                                    //更新用户表中的标签信息
                                    UserCache.getInstance().saveNotes(userExtrasCache);
                                    UserCache.getInstance().clearNotesForUsers(addedUserIds);
                                    break;
                                }
                                case 101: {
                                    //更新用户表
                                    UserCache.getInstance().updateFlagForUsers(removedUserIds, true);
                                    UserCache.getInstance().updateFlagForUsers(addedUserIds, false);
                                    break;
                                }
                                case 102: {
                                    //更新用户表
                                    UserCache.getInstance().updateBlockedForUsers(removedUserIds, true);
                                    UserCache.getInstance().updateBlockedForUsers(addedUserIds, false);
                                    // The same ContentValues is reused; the second put replaces
                                    // the value under the same key, so the second update writes 0.
                                    values = new ContentValues();
                                    values.put(STRINGS[19], 1);
                                    GroupMemberStore.updateGroups(removedGroupIds, values);
                                    values.put(STRINGS[19], 0);
                                    GroupMemberStore.updateGroups(addedGroupIds, values);
                                    break;
                                }
                                case 103: {
                                    values = new ContentValues();
                                    values.put(STRINGS[18], 1);
                                    GroupMemberStore.updateGroups(removedGroupIds, values);
                                    values.put(STRINGS[18], 0);
                                    GroupMemberStore.updateGroups(addedGroupIds, values);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        ConfigUtil.postCallback(callback, status, desc);
                    }
                });
            }
            if (!groupIds.isEmpty()) {
                // One entity per group id, in the order removed ids then added ids.
                Map<Long, GetGroupInfoListTaskMng.GroupEntity> groupEntityMap = new LinkedHashMap<Long, GetGroupInfoListTaskMng.GroupEntity>();
                for (Long groupId : groupIds) {
                    GetGroupInfoListTaskMng.GroupEntity entity = new GetGroupInfoListTaskMng.GroupEntity(groupId, null);
                    groupEntityMap.put(groupId, entity);
                }
                new GetGroupInfoListTask(Session.getContext(), groupEntityMap, new GetGroupInfoListTask.GetGroupInfoInBatchCallback() {
                    @Override
                    public final void gotResult(int status, String desc, Map<Long, GetGroupInfoListTaskMng.GroupEntity> groupEntityMap) {
                        // With user ids as well, the user sync above applies the changes and
                        // answers the caller, so they are applied and answered once.
                        if (!userIds.isEmpty()) {
                            return;
                        }
                        // This path is reached only when no user ids changed, and applies the same
                        // per-list writes as the user sync.
                        if (status == 0) {
                            ContentValues values;
                            switch (list_type) {
                                case 100: {
                                    //更新用户表中的标签信息
                                    UserCache.getInstance().saveNotes(userExtrasCache);
                                    UserCache.getInstance().clearNotesForUsers(addedUserIds);
                                    break;
                                }
                                case 101: {
                                    //更新用户表
                                    UserCache.getInstance().updateFlagForUsers(removedUserIds, true);
                                    UserCache.getInstance().updateFlagForUsers(addedUserIds, false);
                                    break;
                                }
                                case 102: {
                                    //更新用户表
                                    UserCache.getInstance().updateBlockedForUsers(removedUserIds, true);
                                    UserCache.getInstance().updateBlockedForUsers(addedUserIds, false);
                                    values = new ContentValues();
                                    values.put(STRINGS[19], 1);
                                    GroupMemberStore.updateGroups(removedGroupIds, values);
                                    values.put(STRINGS[19], 0);
                                    GroupMemberStore.updateGroups(addedGroupIds, values);
                                    break;
                                }
                                case 103: {
                                    values = new ContentValues();
                                    values.put(STRINGS[18], 1);
                                    GroupMemberStore.updateGroups(removedGroupIds, values);
                                    values.put(STRINGS[18], 0);
                                    GroupMemberStore.updateGroups(addedGroupIds, values);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        ConfigUtil.postCallback(callback, status, desc);
                    }
                }, false).execute();
            }
        }
        // Reached in both modes unless the early no-change return was taken.
        ContactEventCenter.getInstance().postEvents(0L, infoList);
    }

}
