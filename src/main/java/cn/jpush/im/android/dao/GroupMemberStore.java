/*
 * Stores and reads group records through DbHelper, with both blocking calls and Task chains, and
 * pushes each successful write into ConversationManager so conversation titles, avatars and flags
 * follow the table. Every query, column key and log message is an index into the string table
 * built in the static initializer. Writers turn a GroupTargetInfo into ContentValues with
 * toContentValues, choose insert or update by counting rows with hasCount, and call
 * notifyGroupChanged only once the write reports success. Readers first check
 * ConfigUtil.checkSdkInitialized, then pass the cursor to a read helper that closes it on every
 * path.
 */
package cn.jpush.im.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jpush.im.android.ContextHolder;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.entity.GroupTargetInfo;
import cn.jpush.im.android.entity.UserEntity;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.task.Task;
import cn.jpush.im.android.util.ConfigUtil;
import cn.jpush.im.android.util.FileUtil;
import cn.jpush.im.android.util.IdListCodec;
import cn.jpush.im.android.util.Logger2;
import cn.jpush.im.android.util.SqlUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * All members are static, so callers use the class directly and it holds no state besides the two
 * string tables.
 */
public final class GroupMemberStore {

    /**
     * Table of SQL text, column keys and log messages; code indexes it by position, so moving an
     * entry changes every use of that index.
     */
    static final String[] strings;

    static {
        // Exactly 44 slots get filled: the default branch (j = -1) fills index 0, cases 0 to 41
        // fill indexes 1 to 42, and case 42 fills index 43 and leaves the loop.
        String[] tmp = new String[44];
        {
            String s = "";
            // i is the next slot to fill; j is the state that picks which switch branch runs after
            // each string is built.
            int i = 0; int j = -1;
            w: while (true) {
                char[] value = s.toCharArray();
                int k = value.length;
                int idx = 0;
                // A string of length 0 or 1 starts in the XOR step at once; longer strings reach
                // it through the bounds check below.
                boolean decode = k <= 1;

                while (true) {
                    if (decode) {
                        int off = idx;
                        while (true) {
                            // Each character is XORed with one of five key values, chosen by its
                            // position modulo 5, so the key repeats every five characters.
                            value[idx] ^= (off % 5) != 0 ? ((off % 5) != 1 ? ((off % 5) != 2 ? ((off % 5) != 3 ? 0x40 : 0x63) : 0x3e) : 0x2a) : 0x76;
                            off++;
                            if (k != 0) {
                                break;
                            }
                            idx = k;
                        }
                        idx = off;
                        decode = false;
                        continue;
                    }
                    if (k <= idx) {
                        break;
                    }
                    decode = true;
                }

                // Interning makes equal entries share one String instance.
                String retStr = new String(value).intern();
                // Each branch stores the built string, advances i and moves j to the next state;
                // only case 42 ends the outer loop.
                switch (j) {
                    case 0: tmp[i] = retStr; s = ""; j = 1; i++; break;
                    case 1: tmp[i] = retStr; s = ""; j = 2; i++; break;
                    case 2: tmp[i] = retStr; s = ""; j = 3; i++; break;
                    case 3: tmp[i] = retStr; s = ""; j = 4; i++; break;
                    case 4: tmp[i] = retStr; s = ""; j = 5; i++; break;
                    case 5: tmp[i] = retStr; s = ""; j = 6; i++; break;
                    case 6: tmp[i] = retStr; s = ""; j = 7; i++; break;
                    case 7: tmp[i] = retStr; s = ""; j = 8; i++; break;
                    case 8: tmp[i] = retStr; s = ""; j = 9; i++; break;
                    case 9: tmp[i] = retStr; s = ""; j = 10; i++; break;
                    case 10: tmp[i] = retStr; s = ""; j = 11; i++; break;
                    case 11: tmp[i] = retStr; s = ""; j = 12; i++; break;
                    case 12: tmp[i] = retStr; s = ""; j = 13; i++; break;
                    case 13: tmp[i] = retStr; s = ""; j = 14; i++; break;
                    case 14: tmp[i] = retStr; s = ""; j = 15; i++; break;
                    case 15: tmp[i] = retStr; s = ""; j = 16; i++; break;
                    case 16: tmp[i] = retStr; s = ""; j = 17; i++; break;
                    case 17: tmp[i] = retStr; s = ""; j = 18; i++; break;
                    case 18: tmp[i] = retStr; s = ""; j = 19; i++; break;
                    case 19: tmp[i] = retStr; j = 20; i++; s = ""; break;
                    case 20: tmp[i] = retStr; j = 21; i++; s = ""; break;
                    case 21: tmp[i] = retStr; j = 22; i++; s = ""; break;
                    case 22: tmp[i] = retStr; j = 23; i++; s = ""; break;
                    case 23: tmp[i] = retStr; j = 24; i++; s = ""; break;
                    case 24: tmp[i] = retStr; j = 25; i++; s = ""; break;
                    case 25: tmp[i] = retStr; j = 26; i++; s = ""; break;
                    case 26: tmp[i] = retStr; j = 27; i++; s = ""; break;
                    case 27: tmp[i] = retStr; j = 28; i++; s = ""; break;
                    case 28: tmp[i] = retStr; j = 29; i++; s = ""; break;
                    case 29: tmp[i] = retStr; j = 30; i++; s = ""; break;
                    case 30: tmp[i] = retStr; j = 31; i++; s = ""; break;
                    case 31: tmp[i] = retStr; j = 32; i++; s = ""; break;
                    case 32: tmp[i] = retStr; j = 33; i++; s = ""; break;
                    case 33: tmp[i] = retStr; j = 34; i++; s = ""; break;
                    case 34: tmp[i] = retStr; j = 35; i++; s = ""; break;
                    case 35: tmp[i] = retStr; j = 36; i++; s = ""; break;
                    case 36: tmp[i] = retStr; j = 37; i++; s = ""; break;
                    case 37: tmp[i] = retStr; j = 38; i++; s = ""; break;
                    case 38: tmp[i] = retStr; j = 39; i++; s = ""; break;
                    case 39: tmp[i] = retStr; j = 40; i++; s = ""; break;
                    case 40: tmp[i] = retStr; j = 41; i++; s = ""; break;
                    case 41: tmp[i] = retStr; j = 42; i++; s = ""; break;
                    case 42: tmp[i] = retStr; break w;
                    default: tmp[i] = retStr; j = 0; i++; s = ""; break;
                }
            }
        }
        // The array is published only after all 44 slots are set, so no reader sees a half-filled
        // table.
        strings = tmp;
    }

    /**
     * Strings used by the logging continuation in {@link #updateGroup(long, ContentValues)}.
     */
    private static final class UpdateLogStrings {
        /**
         * Second table, kept apart from the main one and used only by the log call in the
         * updateGroup continuation.
         */
        static final String[] strings;

        static {
            // Three slots: the default branch fills index 0, case 0 fills index 1, and case 1
            // fills index 2 and exits.
            String[] tmp = new String[3];
            String s = "";
            int i = 0; int j = -1;
            w: while (true) {
                char[] value = s.toCharArray();
                int k = value.length;
                int idx = 0;
                boolean decode = k <= 1;

                while (true) {
                    if (decode) {
                        int off = idx;
                        while (true) {
                            // Same position-modulo-5 XOR as the main table, but with its own five
                            // key values.
                            value[idx] ^= (off % 5) != 0 ? ((off % 5) != 1 ? ((off % 5) != 2 ? ((off % 5) != 3 ? 0x03 : 0x37) : 0x1d) : 0x17) : 0x5e;
                            off++;
                            if (k != 0) {
                                break;
                            }
                            idx = k;
                        }
                        idx = off;
                        decode = false;
                        continue;
                    }
                    if (k <= idx) {
                        break;
                    }
                    decode = true;
                }

                String retStr = new String(value).intern();
                switch (j) {
                    case 0: tmp[i] = retStr; s = ""; j = 1; i++; break;
                    case 1: tmp[i] = retStr; break w;
                    default: tmp[i] = retStr; s = ""; j = 0; i++; break;
                }
            }
            strings = tmp;
        }
    }

    /**
     * Returns 0 both when the SDK is not initialized and when no row matches, so a caller cannot
     * tell these cases from a real count of 0.
     */
    public static int countByField(long groupId, String fieldName) {
        if (!ConfigUtil.checkSdkInitialized(strings[7])) {
            return 0;
        }
        // The column name is spliced into the SQL text and read back by the same name, so
        // fieldName must be both a valid SQL fragment and the result column's name.
        Cursor cursor = DbHelper.query(
                strings[43] + fieldName + strings[42],
                new String[] {String.valueOf(groupId)});
        return readIntColumn(cursor, fieldName);
    }

    /**
     * Reads the column from the first row only and closes the cursor on every path, including a
     * null cursor or one with zero rows.
     */
    private static int readIntColumn(Cursor cursor, String columnName) {
        int result = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    result = cursor.getInt(cursor.getColumnIndex(columnName));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Async update of the row for groupId; the Task holds false if the SDK is not initialized or
     * values is null, and those paths send no notification.
     */
    public static Task<Boolean> updateGroup(final long groupId, final ContentValues values)
    {
        if (!ConfigUtil.checkSdkInitialized(strings[27])) {
            return Task.forResult(Boolean.valueOf(false));
        }

        // Null values are rejected here, before notifyGroupChanged could call containsKey on them.
        if (values == null) {
            Logger2.warn(strings[3], strings[29]);
            return Task.forResult(Boolean.valueOf(false));
        }
        // The where clause binds groupId as its only argument; continueWith runs after the update
        // finishes, whether it succeeded or not.
        return DbHelper.updateAsync(strings[30], values,
                strings[28], new String[] {String.valueOf(groupId)}).continueWith(new Continuation<Boolean, Boolean>() {

            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                // getResult is unboxed to a primitive, so a null Boolean from the update task
                // would throw here.
                boolean result = task.getResult();
                Logger2.debug(UpdateLogStrings.strings[1], UpdateLogStrings.strings[0] + result +
                        UpdateLogStrings.strings[2] + values);

                // Listeners are told only after a write that succeeded, because notifyGroupChanged
                // reads the row back.
                if (result) {
                    notifyGroupChanged(groupId, values);
                }

                return Boolean.valueOf(result);
            }
        });
    }

    /**
     * 保存群组信息，包括群总信息与群成员关系，保存完成后，通知群组变化
     * @param group
     * @param containNoDisturb  是否保存noDisturb字段
     * @param containBlocked  是否保存blocked字段
     * @return
     */
    public static Task<Boolean> saveGroupInfo(final GroupTargetInfo group, final boolean containNoDisturb, final boolean containBlocked) {
        if (group == null) {
            Logger2.warn(strings[3], strings[33]);
            return Task.forResult(Boolean.valueOf(false));
        }
        // The Tasks below close over group and both flags, so they must not be changed while the
        // chain runs.
        final long groupId = group.getGroupID();
        Task<Boolean> existsTask;
        // When the SDK is not initialized the group counts as missing, so the chain goes on to the
        // insert branch.
        if (!ConfigUtil.checkSdkInitialized(strings[38])) {
            existsTask = Task.forResult(Boolean.valueOf(false));
        } else {
            existsTask = DbHelper.queryAsync(strings[39], new String[] {String.valueOf(groupId)})
                    .continueWith(new Continuation<Cursor, Boolean>() {
                        @Override
                        public Boolean then(Task<Cursor> task) throws Exception {
                            return hasCount(task.getResult());
                        }
                    });
        }
        // The existence result decides the branch: an existing row gets a partial update, a
        // missing row gets a full insert.
        return existsTask
                .continueWithTask(new Continuation<Boolean, Task<Boolean>>() {
                    @Override
                    public Task<Boolean> then(Task<Boolean> task) throws Exception {
                        boolean isExists = task.getResult().booleanValue();
                        if (isExists) {
                            if (group == null) {
                                Logger2.warn(strings[3], strings[5]);
                                return Task.forResult(Boolean.valueOf(false));
                            }
                            // An update writes the no-disturb and blocked columns only when the
                            // caller asks, so values the user set locally survive a server
                            // refresh.
                            return updateGroup(group.getGroupID(), toContentValues(group, containNoDisturb, containBlocked));
                        } else {
                            // An insert always writes both flags, so a new row never misses them.
                            final ContentValues values = toContentValues(group, true, true);
                            return DbHelper.insertAsync(strings[30],values).continueWith(new Continuation<Long, Boolean>() {
                                @Override
                                public Boolean then(Task<Long> task) throws Exception {
                                    // insertAsync gives a row id; any value of 0 or below counts
                                    // as failure and sends no notification.
                                    if (task.getResult() > 0) {
                                        notifyGroupChanged(group.getGroupID(), values);
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            }).continueWith(new Continuation<Boolean, Boolean>() {
                                @Override
                                public Boolean then(Task<Boolean> task) throws Exception {
                                    return task.getResult();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Returns null when the SDK is not initialized or no row matches groupId.
     */
    public static GroupTargetInfo getGroupInfo(long groupId) {
        if (!ConfigUtil.checkSdkInitialized(strings[10])) {
            return null;
        }
        Cursor cursor = DbHelper.query(strings[9], new String[] {
                String.valueOf(groupId)});
        return readGroupInfo(cursor);
    }

    /**
     * Returns null, not an empty list, both when the SDK is not initialized and when the table has
     * no rows.
     */
    public static List<Long> getAllGroupIds()
    {
        if (!ConfigUtil.checkSdkInitialized(strings[37])) {
            return null;
        }
        Cursor cursor = DbHelper.query(strings[36], null);
        return readGroupIds(cursor);
    }

    /**
     * Blocking version of saveGroupInfo: inserts with both flags when the group is missing,
     * otherwise updates with neither flag.
     */
    public static boolean saveGroup(GroupTargetInfo groupInfo) {
        if (groupInfo == null) {
            Logger2.warn(strings[3], strings[33]);
            return false;
        } else if (!isGroupExists(groupInfo.getGroupID())) {
            long row = insertGroup(groupInfo);
            return row > 0;
        } else {
            if (groupInfo != null) {
                // Passing false, false leaves the stored no-disturb and blocked values untouched
                // on update.
                return updateGroupById(groupInfo.getGroupID(), toContentValues(groupInfo, false, false));
            } else {
                Logger2.warn(strings[3], strings[5]);
                return false;
            }
        }
    }

    /**
     * Applies the same values to many groups in one UPDATE; a null or empty id collection returns
     * false before the SDK check.
     */
    public static boolean updateGroups(Collection<Long> groupIds, ContentValues values) {
        if ((groupIds == null) || (groupIds.isEmpty())) {
            Logger2.info(strings[3], strings[41]);
            return false;
        }

        if (!ConfigUtil.checkSdkInitialized(strings[27])) {
            return false;
        }
        // The where clause comes from SqlUtils.joinIds over the column that toContentValues fills
        // with the group ID, so no bind arguments are passed.
        boolean result = DbHelper.update(strings[30], values,
                SqlUtils.joinIds(strings[25], groupIds),
                null);
        // The result covers the whole batch, so on success every requested id is notified, even
        // one with no matching row.
        if (result) {
            for (Long groupId : groupIds) {
                notifyGroupChanged(groupId, values);
            }
        }
        return result;
    }

    /**
     * info must be non-null; it is dereferenced with no check. Every column from toContentValues
     * is written, including both flags.
     */
    public static long insertGroup(GroupTargetInfo info) {
        final long groupId = info.getGroupID();
        ContentValues contentValues = toContentValues(info, true, true);
        long result = DbHelper.insert(strings[30], contentValues);
        if (result > 0) {
            notifyGroupChanged(groupId, contentValues);
        }
        return result;
    }

    /**
     * Resets the no-disturb column to 0 on the rows chosen by its where clause, then has
     * ConversationManager reload group flags instead of calling notifyGroupChanged for each group.
     */
    public static Task<Boolean> clearNoDisturb() {
        if (!ConfigUtil.checkSdkInitialized(strings[34])) {
            return Task.forResult(false);
        }

        final ContentValues cv = new ContentValues();
        cv.put(strings[12], Integer.valueOf(0));
        return DbHelper.updateAsync(strings[30], cv, strings[35], null).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                boolean result = task.getResult();
                if (result) {
                    ConversationManager.getInstance().resetGroupFlags();
                }
                return result;
            }
        });
    }

    /**
     * 生成一个用于显示的群组名称
     *
     * @param groupId      群组id
     * @param currentTitle 当前的群组名称，在无法生成名称时，返回该名称
     * @return 若可以从当前群组成员生成，则返回生成名称，否则返回当前名称，当前名称为空时返回群组id.
     */
    public static String getGroupDisplayName(long groupId, String currentTitle) {
        StringBuilder sb = new StringBuilder();
        List<Long> groupMemberIds = GroupMemberStore.getGroupMemberIds(groupId);
        List<Long> memberIds = null;
        // Only the first five member IDs go into the name; for example, with 8 members, members 1
        // to 5 are used. subList returns a view of the fetched list.
        if (groupMemberIds != null && groupMemberIds.size() > 5) {
            memberIds = groupMemberIds.subList(0, 5);
        } else {
            memberIds = groupMemberIds;
        }
        List<UserEntity> users = UserCache.getInstance().getUsers(memberIds);
        // Any member missing from UserCache makes the whole generated name fall back, so a partial
        // list of names is never shown.
        if (users == null || users.isEmpty() || users.contains(null)) {
            if (!TextUtils.isEmpty(currentTitle)) {
                Logger2.debug(strings[3], strings[2]);
                sb.append(currentTitle);
            } else {
                Logger2.debug(strings[3], strings[4]);
                sb.append(groupId);
            }
        } else {
            // Names are joined in member-list order, each given by getDisplayName(true).
            Iterator<UserEntity> iterator = users.iterator();
            while (iterator.hasNext()) {
                UserEntity u = iterator.next();
                sb.append(u.getDisplayName(true));
                if (iterator.hasNext()) {
                    sb.append("");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns null when the SDK is not initialized or no row exists, and an empty list when the
     * row holds no decodable member IDs.
     */
    public static List<Long> getGroupMemberIds(long groupId) {
        if (!ConfigUtil.checkSdkInitialized(strings[0])) {
            return null;
        }
        Cursor cursor = DbHelper.query(strings[1], new String[] {
                String.valueOf(groupId)});
        return readMemberIds(cursor);
    }

    /**
     * The caller must have already moved the cursor onto a row; this reads the member JSON column
     * of that row.
     */
    private static Set<Long> parseMemberIds(Cursor cursor)
    {
        if (cursor == null) {
            return null;
        }
        // Decoding into a Set drops duplicate IDs; for example, a stored list [7, 7, 9] gives {7,
        // 9}.
        Set<Long> members = IdListCodec.fromJson(cursor.getString(cursor.getColumnIndex(strings[6])),
                new TypeToken<Set<Long>>() {});
        // A failed or empty decode becomes an empty set, so callers get a collection rather than
        // null.
        if (members == null) {
            members = new LinkedHashSet();
        }
        return members;
    }

    /**
     * Blocking twin of updateGroup: same guards and same where clause, and it notifies only when
     * the update succeeds.
     */
    public static boolean updateGroupById(long groupId, ContentValues values)
    {
        if (!ConfigUtil.checkSdkInitialized(strings[27])) {
            return false;
        }
        if (values == null) {
            Logger2.warn(strings[3], strings[29]);
            return false;
        }

        boolean result = DbHelper.update(strings[30], values,
                strings[28], new String[] {String.valueOf(groupId)});
        if (result) {
            notifyGroupChanged(groupId, values);
        }
        return result;
    }

    /**
     * Returns 0 when the SDK is not initialized or no row exists, so 0 also means the owner is
     * unknown.
     */
    public static long getOwnerId(long groupId) {
        if (!ConfigUtil.checkSdkInitialized(strings[7])) {
            return 0;
        }
        Cursor cursor = DbHelper.query(strings[8], new String[] {
                String.valueOf(groupId) });
        return readOwnerId(cursor);
    }

    /**
     * Builds the write set for a group; owner, app key and member list are never put here, so
     * inserts and updates through this path leave those columns alone.
     */
    static ContentValues toContentValues(GroupTargetInfo groupEntity, boolean containNoDisturb, boolean containBlocked) {
        ContentValues values = new ContentValues();
        values.put(strings[25], Long.valueOf(groupEntity.getGroupID()));
        values.put(strings[14], groupEntity.getGroupName());
        values.put(strings[26], groupEntity.getGroupDescription());
        values.put(strings[23],Integer.valueOf(groupEntity.getGroupLevel()));
        values.put(strings[18], Integer.valueOf(groupEntity.getGroupFlag()));
        values.put(strings[21],Integer.valueOf(groupEntity.getMaxMemberCount()));
        values.put(strings[13], groupEntity.getAvatar());
        // The two flags are optional so updates can keep stored values; inserts pass true for
        // both.
        if (containNoDisturb) {
            values.put(strings[12], Integer.valueOf(groupEntity.getNoDisturb()));
        }
        if (containBlocked) {
            values.put(strings[22], Integer.valueOf(groupEntity.isGroupBlocked()));
        }
        return values;
    }

    /**
     * Same pattern as clearNoDisturb, applied to the blocked column.
     */
    public static Task<Boolean> clearBlockedFlag() {
        if (!ConfigUtil.checkSdkInitialized(strings[31])) {
            return Task.forResult(false);
        }
        ContentValues values = new ContentValues();
        values.put(strings[22], Integer.valueOf(0));
        return DbHelper.updateAsync(strings[30], values, strings[32], null).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                boolean result = task.getResult();
                if (result) {
                    ConversationManager.getInstance().resetGroupFlags();
                }
                return Boolean.valueOf(result);
            }
        });
    }

    /**
     * Collects the group ID column from every row and closes the cursor on all paths; zero rows
     * give null.
     */
    private static List<Long> readGroupIds(Cursor cursor) {
        List<Long> ids = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                ids = new ArrayList<Long>();
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(cursor.getColumnIndex(strings[25])));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return ids;
    }

    /**
     * Maps only the first row to a GroupTargetInfo, or returns null when there are no rows.
     */
    private static GroupTargetInfo readGroupInfo(Cursor cursor) {
        GroupTargetInfo groupInfo = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext() && cursor != null) {

                    groupInfo = new GroupTargetInfo();
                    groupInfo.setId(cursor.getInt(cursor.getColumnIndex(strings[24])));
                    groupInfo.setGroupID(cursor.getLong(cursor.getColumnIndex(strings[25])));
                    groupInfo.setAppKey(cursor.getString(cursor.getColumnIndex(strings[20])));
                    groupInfo.setGroupName(cursor.getString(cursor.getColumnIndex(strings[14])));
                    groupInfo.setGroupDescription(cursor.getString(cursor.getColumnIndex(strings[26])));
                    groupInfo.setGroupLevel(cursor.getInt(cursor.getColumnIndex(strings[23])));
                    groupInfo.setGroupFlag(cursor.getInt(cursor.getColumnIndex(strings[18])));
                    groupInfo.setOwnerId(cursor.getLong(cursor.getColumnIndex(strings[19])));
                    groupInfo.setNoDisturb(cursor.getInt(cursor.getColumnIndex(strings[12])));
                    groupInfo.setMaxMemberCount(cursor.getInt(cursor.getColumnIndex(strings[21])));
                    groupInfo.setGroupBlocked(cursor.getInt(cursor.getColumnIndex(strings[22])));
                    // The cursor is still on the same row, so parseMemberIds reads the member
                    // column from it.
                    groupInfo.setGroupMemberIds(parseMemberIds(cursor));
                    groupInfo.setAvatar(cursor.getString(cursor.getColumnIndex(strings[13])));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return groupInfo;
    }

    /**
     * values decides which effects fire: a name change, a member-list change, an avatar change and
     * a no-disturb change each trigger their own update, and onGroupInfoChanged always runs last.
     */
    static void notifyGroupChanged(long groupId, ContentValues values) {
        // An empty name is skipped, so clearing a group name never blanks the conversation title.
        if (values.containsKey(strings[14])
                && !TextUtils.isEmpty(values.getAsString(strings[14]))) {
            Logger2.debug(strings[3], strings[11]);
            ConversationManager.getInstance().updateConversationTitle( ConversationType.group,
                    String.valueOf(groupId), "", values.getAsString(strings[14]));
        }

        // A member change reloads the group from the table, so this must run after the write has
        // been saved.
        if (values.containsKey(strings[6])) {
            GroupInfo groupInfo = GroupMemberStore.getGroupInfo(groupId);
            Conversation conv = ConversationManager.getInstance().getGroupConversation(groupId);
            // A generated title is used only for unnamed groups with a conversation, and only when
            // the title is empty, equals the target ID ignoring case, or the group has at most
            // five members.
            if (groupInfo != null && TextUtils.isEmpty(groupInfo.getGroupName()) && conv != null) {
                if (TextUtils.isEmpty(
                        conv.getTitle())
                        || (conv.getTitle().equalsIgnoreCase(conv.getTargetId()))
                        || (groupInfo.getGroupMembers().size() <= 5)) {
                    Logger2.debug(strings[3], strings[15]);
                    ConversationManager.getInstance().updateConversationTitle(ConversationType.group,
                            String.valueOf(groupId), "", getGroupDisplayName(groupId, conv.getTitle()));
                }
            }
        }
        // The avatar value is turned into a local file path before it goes to the conversation.
        if (values.containsKey(strings[13])) {
            ConversationManager.getInstance().updateConversationAvatar(ConversationType.group,
                    String.valueOf(groupId), "", FileUtil.getAvatarPath(values.getAsString(strings[13])));
        }

        // Only the presence of the key matters here; the new no-disturb value itself is not read.
        if (values.containsKey(strings[12])) {
            ContextHolder.onNoDisturbChanged();
        }

        ConversationManager.getInstance().onGroupInfoChanged(groupId, values);
    }

    /**
     * Blocking existence check using the same query as the async check in saveGroupInfo; false
     * when the SDK is not initialized.
     */
    public static boolean isGroupExists(long groupId) {
        Cursor cursor = null;
        if (!ConfigUtil.checkSdkInitialized(strings[40])) {
            return false;
        }
        cursor = DbHelper.query(strings[39], new String[] {
                String.valueOf(groupId) });
        return hasCount(cursor);
    }

    /**
     * Reads the member list from the first row only; zero rows give null, while a row with no
     * members gives an empty list.
     */
    private static List<Long> readMemberIds(Cursor cursor) {
        List<Long> ids = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                ids = new ArrayList<Long>();
                if (cursor.moveToNext()) {
                    Set<Long> set = parseMemberIds(cursor);
                    if (set != null) {
                        ids.addAll(set);
                    }
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return ids;
    }

    /**
     * Reads the owner column from the first row; zero rows or a null cursor give 0.
     */
    private static long readOwnerId(Cursor cursor) {
        long ownerId = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    ownerId = cursor.getLong(cursor.getColumnIndex(strings[19]));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return ownerId;
    }

    /**
     * Expects a count query; the cursor is closed on every path and the result is true only for a
     * count above zero.
     */
    static boolean hasCount(Cursor cursor) {
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                // When several rows come back, only the last row's count is kept; for example,
                // rows with counts 2 then 0 give false.
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor
                            .getColumnIndex(strings[17]));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        // The count is logged on every call, including 0 from a null or empty cursor.
        Logger2.info(strings[3], strings[16] + count);

        return count > 0;
    }
}
