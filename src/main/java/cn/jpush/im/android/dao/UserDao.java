/*
 * Stores user profiles in a local SQLite table and keeps conversations in step with them. Writes
 * come in two forms: asynchronous ones built on DbHelper's Task-returning calls chained with
 * continuations, and blocking ones such as saveOrUpdateUser, which BatchUpdateTask runs inside a
 * transaction. After a successful write, applyUserChange pushes the chosen title, the avatar and
 * the written values to ConversationManager, invalidates NoDisturbCache when the no-disturb column
 * was written, and notifies ConversationSync. Reads go through cursor helpers that close the
 * cursor on every path and fall back to null, an empty list, 0, "" or an empty two-slot array when
 * no row matches. Many entry points return a false, null or 0 result when the SDK initialization
 * check fails.
 */
package cn.jpush.im.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.entity.UserEntity;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.task.Task;
import cn.jpush.im.android.util.ConfigUtil;
import cn.jpush.im.android.util.ConversationSync;
import cn.jpush.im.android.util.Logger2;
import cn.jpush.im.android.util.SqlUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDao {
    /**
     * Filled once by the static block. Index 21 is the table every query and write targets, 11 the
     * user-id column, and 6 and 0 the user-name and app-key columns that together identify a row
     * on update.
     */
    private static final String[] strings;

    /**
     * Resolves to true when the user row was updated or inserted, and to false at once for a null
     * user. If the SDK is not initialized the user is treated as absent, so the insert path runs,
     * because insertUser itself makes no initialization check.
     */
    public static Task<Boolean> saveUser(final UserEntity info) {
        if (info == null) {
            Logger2.error(strings[25], strings[32]);
            return Task.forResult(Boolean.valueOf(false));
        }
        // Sets the gender enum from the gender string before any column is built.
        applyGender(info);
        final String userName = info.getUserName();
        final String appKey = info.getAppKey();
        Task<Boolean> taskUserExits;
        if (!ConfigUtil.checkSdkInitialized(strings[18])) {
            taskUserExits = Task.forResult(Boolean.valueOf(false));
        } else {
            // Bind arguments are the user name then the app key, in the same order as the two
            // columns joined into the condition; hasRows turns the cursor into the boolean.
            taskUserExits = DbHelper.rawQueryAsync(new StringBuilder(strings[19]).append(SqlUtils.joinStrings(new String[]{strings[6], strings[0]})).toString(), new String[]{userName, appKey}).continueWith(new Continuation<Cursor, Boolean>() {
                @Override
                public Boolean then(Task<Cursor> task) throws Exception {
                    return hasRows(task.getResult());
                }
            });
        }

        // Updates the stored user when it exists, inserts it otherwise.
        return taskUserExits.continueWithTask(new Continuation<Boolean, Task<Boolean>>() {
            @Override
            public Task<Boolean> then(Task<Boolean> task) throws Exception {
                // An existing row gets an update with notifyChange and all three optional column
                // groups turned on, so blacklist, no-disturb and friend columns are overwritten
                // too.
                if (task.getResult()) {
                    return updateUser(info, true, true, true, true);
                }
                // The insert task yields a row id; any value of 0 or below maps to false.
                return insertUser(info).continueWith(new Continuation<Long, Boolean>() {
                    @Override
                    public Boolean then(Task<Long> insertTask) throws Exception {
                        return insertTask.getResult() > 0;
                    }
                });
            }
        });

    }

    /**
     * Returns the last row with this user id, or null when no row matches or the SDK is not
     * initialized; the selection is built before the initialization check but is unused on that
     * path.
     */
    protected static UserEntity loadUser(long userID) {
        String selection = SqlUtils.joinStrings(new String[]{strings[11]});
        String[] selectionArgs = new String[]{String.valueOf(userID)};
        if (!ConfigUtil.checkSdkInitialized(strings[18])) {
            return null;
        }
        Cursor cursor = DbHelper.query(strings[21], null, selection, selectionArgs, null, null);
        return readLastUser(cursor);
    }

    /**
     * Returns null when the SDK is not initialized; otherwise a list with one entry per row
     * matched by the fixed condition strings[22], empty when none match.
     */
    static List<UserInfo> loadAllUsers() {
        if (!ConfigUtil.checkSdkInitialized(strings[23])) {
            return null;
        }

        return readUsers(DbHelper.query(strings[21], null, strings[22], null, null, null));
    }

    /**
     * Fills the caller's map in place: entries whose id is found in the table are replaced by
     * freshly read entities, ids that are not found keep the caller's entity, and nothing is
     * returned.
     */
    static void loadUsersById(Map<Long, UserEntity> userMap) {
        if (!ConfigUtil.checkSdkInitialized(strings[35])) {
            return;
        }
        Set<Long> userIds = userMap.keySet();
        String selection = SqlUtils.joinIds(strings[11], userIds);

        // An empty id condition means nothing to query; the map is left untouched after logging.
        if (TextUtils.isEmpty(selection)) {
            Logger2.debug(strings[25], strings[34]);

            selection = null;
        } else {

            selection = new StringBuilder(strings[37]).append(selection).toString();

        }

        // Reached only through the empty-condition branch above.
        if (selection == null) {
            Logger2.info(strings[25], strings[36]);
            return;
        }
        // No bind arguments are passed, so the ids are part of the SQL text produced by joinIds.
        Cursor cursor = DbHelper.rawQuery(selection, (String[]) null);
        fillUserMap(cursor, userMap);
    }

    /**
     * Puts each row under the user id read from that row, so a row whose id was not already a key
     * would add a new entry. The cursor is closed on the empty path and in finally.
     */
    private static void fillUserMap(Cursor cursor, Map<Long, UserEntity> userMap) {
        UserEntity user;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            userMap.values();
            return;
        }
        try {
            while (cursor.moveToNext()) {
                user = readUser(cursor);
                userMap.put(user.getUserID(), user);
            }
        } finally {
            cursor.close();
        }
        userMap.values();
    }

    /**
     * Inserts every column, including all three optional groups. applyUserChange runs only when
     * the row id is above 0, and the original task is returned so callers still see the row id. No
     * initialization check is made here.
     */
    protected static Task<Long> insertUser(final UserEntity info) {
        final ContentValues contentValues = toContentValues(info, true, true, true);
        return DbHelper.insertAsync(strings[21], contentValues).continueWithTask(new Continuation<Long, Task<Long>>() {
            @Override
            public Task<Long> then(Task<Long> task) throws Exception {
                if (task.getResult().longValue() > 0) {
                    applyUserChange(info, contentValues);
                }
                return task;
            }
        });
    }

    /**
     * Writes only the given values to the row with this id. On success the change is applied to
     * the entity UserCache holds for that id; applyUserChange returns early on null, so a user not
     * in the cache updates the table but no conversation.
     */
    static Task<Boolean> updateByUserId(final ContentValues contentValues, final long userID) {
        if (!ConfigUtil.checkSdkInitialized(strings[20])) {
            return Task.forResult(Boolean.valueOf(false));
        }

        return DbHelper.updateAsync(strings[21], contentValues, SqlUtils.joinStrings(new String[]{strings[11]}), new String[]{String.valueOf(userID)}).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                boolean isSucced = task.getResult().booleanValue();
                if (isSucced) {
                    UserCache.getInstance();
                    applyUserChange(UserCache.getUser(userID), contentValues);
                }
                return Boolean.valueOf(isSucced);
            }
        });
    }

    /**
     * Matches the row by user name and app key, not by id, so the entity's id column is
     * overwritten with its current value. A null entity resolves to false; notifyChange only gates
     * applyUserChange, not the write.
     */
    protected static Task<Boolean> updateUser(final UserEntity info, final boolean notifyChange, boolean includeBlacklist, boolean includeNoDisturb, boolean includeFriend) {
        if (!ConfigUtil.checkSdkInitialized(strings[20])) {
            return Task.forResult(Boolean.valueOf(false));
        }

        if (info != null) {
            final ContentValues contentValues = toContentValues(info, includeBlacklist, includeNoDisturb, includeFriend);
            return DbHelper.updateAsync(strings[21], contentValues, SqlUtils.joinStrings(new String[]{strings[6], strings[0]}), new String[]{info.getUserName(), info.getAppKey()}).continueWith(new Continuation<Boolean, Boolean>() {
                @Override
                public Boolean then(Task<Boolean> task) throws Exception {
                    boolean succeed = task.getResult().booleanValue();
                    if (succeed && notifyChange) {
                        applyUserChange(info, contentValues);
                    }
                    return Boolean.valueOf(succeed);
                }
            });
        }
        return Task.forResult(Boolean.valueOf(false));
    }

    /**
     * Runs one update over all ids; a null or empty collection, or an uninitialized SDK, resolves
     * to false without touching the table.
     */
    static Task<Boolean> updateUsers(final Collection<Long> userIds, final ContentValues values) {
        if (!ConfigUtil.checkSdkInitialized(strings[20]) || userIds == null || userIds.isEmpty()) {
            return Task.forResult(Boolean.valueOf(false));
        }

        String selection = SqlUtils.joinIds(strings[11], userIds);
        return DbHelper.updateAsync(strings[21], values, selection, null).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                if (task.getResult().booleanValue()) {
                    // On success every id gets the same values applied to its cached entity; ids
                    // missing from the cache are skipped by applyUserChange's null check.
                    for (Long userId : userIds) {
                        UserCache.getInstance();
                        applyUserChange(UserCache.getUser(userId), values);
                    }
                }
                return task.getResult();
            }
        });
    }

    /**
     * Blocking counterpart of saveUser, used inside BatchUpdateTask's transaction. An existing row
     * is updated with the chosen column groups and notified only when notifyChange is set; a new
     * user is inserted with every column. Returns true when the write succeeded, false for a null
     * user or an uninitialized SDK on the update path.
     */
    static boolean saveOrUpdateUser(UserEntity user, boolean notifyChange, boolean includeBlacklist, boolean includeNoDisturb, boolean includeFriend) {
        boolean z = false;
        if (user == null) {
            Logger2.error(strings[25], strings[30]);
            return false;
        }
        applyGender(user);
        // existsUser returns false when the SDK is not initialized, so that case falls through to
        // the insert below.
        if (existsUser(user.getUserName(), user.getAppKey())) {
            if (ConfigUtil.checkSdkInitialized(strings[20])) {
                if (user != null) {
                    ContentValues contentValues = toContentValues(user, includeBlacklist, includeNoDisturb, includeFriend);
                    boolean updated = DbHelper.update(strings[21], contentValues, SqlUtils.joinStrings(new String[]{strings[6], strings[0]}), new String[]{user.getUserName(), user.getAppKey()});
                    if (updated && notifyChange) {
                        applyUserChange(user, contentValues);
                    }
                    return updated;
                }
            }
            return false;
        }
        // Inserts always include the blacklist, no-disturb and friend groups, whatever the flags
        // say.
        ContentValues insertValues = toContentValues(user, true, true, true);
        long uid = DbHelper.insert(strings[21], insertValues);
        // notifyChange is not consulted here: a successful insert always notifies conversations.
        if (uid > 0) {
            applyUserChange(user, insertValues);
        }
        if (uid > 0) {
            z = true;
        }
        return z;
    }

    /**
     * Same existence query as saveUser but blocking; false when the SDK is not initialized, when
     * no row matches, or when the integer hasRows reads is 0.
     */
    static boolean existsUser(String userName, String appKey) {
        if (!ConfigUtil.checkSdkInitialized(strings[18])) {
            return false;
        }
        String isExistSql = new StringBuilder(strings[19]).append(SqlUtils.joinStrings(new String[]{strings[6], strings[0]})).toString();
        return hasRows(DbHelper.rawQuery(isExistSql, new String[]{userName, appKey}));
    }



    /**
     * Returns the stored blacklist value for this id, or 0 when no row matches.
     */
    static int getBlacklist(long userId) {
        return queryIntWhere(strings[11], new String[]{String.valueOf(userId)}, strings[9]);
    }

    /**
     * Uses the database handle passed in rather than DbHelper, and matches by user name alone, so
     * if two app keys share the name the first row the cursor yields wins. Returns 0 when no row
     * matches or the SDK is not initialized.
     */
    static long queryUserId(SQLiteDatabase db, String userName) {
        if (!ConfigUtil.checkSdkInitialized(strings[33])) {
            return 0;
        }

        Cursor c = db.query(strings[21], new String[]{strings[11]}, SqlUtils.joinStrings(new String[]{strings[6]}), new String[]{userName}, null, null, null);
        return readUserId(c);
    }



    /**
     * Returns null when the SDK is not initialized; otherwise a two-slot array of user name then
     * app key, both null when no row has this id.
     */
    static String[] getNameAndAppKey(long userId) {
        if (!ConfigUtil.checkSdkInitialized(strings[28])) {
            return null;
        }

        Cursor c = DbHelper.query(strings[21], new String[]{strings[6], strings[0]}, SqlUtils.joinStrings(new String[]{strings[11]}), new String[]{String.valueOf(userId)}, null, null);
        return readNameAndKey(c);
    }

    /**
     * Like queryUserId but matched on both user name and app key through DbHelper; 0 means no row
     * or no initialized SDK.
     */
    static long queryUserIdByKey(String userName, String appKey) {
        if (!ConfigUtil.checkSdkInitialized(strings[27])) {
            return 0;
        }

        Cursor c = DbHelper.query(strings[21], new String[]{strings[11]}, SqlUtils.joinStrings(new String[]{strings[6], strings[0]}), new String[]{userName, appKey}, null, null);
        return readUserId(c);
    }

    /**
     * Returns the stored no-disturb value for this id, or 0 when no row matches.
     */
    static int getNoDisturb(long userId) {
        return queryIntWhere(strings[11], new String[]{String.valueOf(userId)}, strings[17]);
    }

    /**
     * Returns "" when no row matches; a stored NULL in that column comes back as null from
     * getString.
     */
    static String getNotename(long userId) {
        return queryStringWhere(strings[11], new String[]{String.valueOf(userId)}, strings[1]);
    }

    static String getNoteText(long userId) {
        return queryStringWhere(strings[11], new String[]{String.valueOf(userId)}, strings[14]);
    }

    static int getFriendFlag(long userId) {
        return queryIntWhere(strings[11], new String[]{String.valueOf(userId)}, strings[4]);
    }

    /**
     * Always writes thirteen base columns; blacklist adds one, no-disturb one and the friend group
     * three. For example flags (false, true, false) give 14 entries, and all three true give 18.
     */
    private static ContentValues toContentValues(UserEntity info, boolean includeBlacklist, boolean includeNoDisturb, boolean includeFriend) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[11], Long.valueOf(info.getUserID()));
        contentValues.put(strings[6], info.getUserName());
        contentValues.put(strings[7], info.getNickname());
        contentValues.put(strings[12], info.getSignature());
        contentValues.put(strings[15], info.getGenderString());
        contentValues.put(strings[13], info.getRawInfo());
        contentValues.put(strings[16], info.getRegion());
        contentValues.put(strings[3], info.getAvatar());
        contentValues.put(strings[0], info.getAppKey());
        contentValues.put(strings[10], Integer.valueOf(info.getStar()));
        contentValues.put(strings[8], info.getAddress());
        contentValues.put(strings[5], Integer.valueOf(info.getmTime()));
        contentValues.put(strings[2], info.getExtraData());
        if (includeBlacklist) {
            contentValues.put(strings[9], Integer.valueOf(info.getBlacklist()));
        }
        if (includeNoDisturb) {
            contentValues.put(strings[17], Integer.valueOf(info.getNoDisturb()));
        }
        if (includeFriend) {
            // Friend is stored as 1 or 0, and readUser maps only 1 back to true.
            contentValues.put(strings[4], Integer.valueOf(info.isFriend() ? 1 : 0));
            contentValues.put(strings[1], info.getNotename());
            contentValues.put(strings[14], info.getNoteText());
        }
        return contentValues;
    }

    /**
     * Expects the cursor already positioned on a row and maps every column into a new entity; it
     * returns null only for a null cursor.
     */
    private static UserEntity readUser(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        UserEntity info = new UserEntity();
        info.setUserID(cursor.getLong(cursor.getColumnIndex(strings[11])));
        info.setUserName(cursor.getString(cursor.getColumnIndex(strings[6])));
        info.setNickname(cursor.getString(cursor.getColumnIndex(strings[7])));
        info.setNotename(cursor.getString(cursor.getColumnIndex(strings[1])));
        info.setNoteText(cursor.getString(cursor.getColumnIndex(strings[14])));
        info.setSignature(cursor.getString(cursor.getColumnIndex(strings[12])));
        info.setRawInfo(cursor.getString(cursor.getColumnIndex(strings[13])));
        info.setRegion(cursor.getString(cursor.getColumnIndex(strings[16])));
        info.setAddress(cursor.getString(cursor.getColumnIndex(strings[8])));
        info.setStar(cursor.getInt(cursor.getColumnIndex(strings[10])));
        info.setBlacklist(cursor.getInt(cursor.getColumnIndex(strings[9])));
        info.setNoDisturb(cursor.getInt(cursor.getColumnIndex(strings[17])));
        String genderString = cursor.getString(cursor.getColumnIndex(strings[15]));
        info.setFriend(cursor.getInt(cursor.getColumnIndex(strings[4])) == 1);
        info.setExtraData(cursor.getString(cursor.getColumnIndex(strings[2])));
        info.setGenderString(genderString);
        // Gender enum is derived from the string only after it is read, same as before saves.
        applyGender(info);
        info.setAvatar(cursor.getString(cursor.getColumnIndex(strings[3])));
        info.setmTime(cursor.getInt(cursor.getColumnIndex(strings[5])));
        String appkey = cursor.getString(cursor.getColumnIndex(strings[0]));
        // The entity gets the current app key whether or not the table can be updated; the table
        // write needs an initialized SDK and a non-null user name.
        if (TextUtils.isEmpty(appkey)) {
            // Rows stored without an app key get the current one, also in the table.
            info.setAppKey(JCoreInterface.getAppKey());
            final String userName = info.getUserName();
            if (ConfigUtil.checkSdkInitialized(strings[24])) {
                if (userName != null) {
                    ContentValues appKeyValues = new ContentValues();
                    appKeyValues.put(strings[0], JCoreInterface.getAppKey());
                    // Started without waiting, so the entity is returned before the row is
                    // rewritten; the match is by user name only.
                    DbHelper.updateAsync(strings[21], appKeyValues, SqlUtils.joinStrings(new String[]{strings[6]}), new String[]{userName});
                    return info;
                }
                Logger2.warn(strings[25], strings[26]);
            }

            Task.forResult(Boolean.valueOf(false));
        } else {
            info.setAppKey(appkey);
        }
        return info;
    }

    /**
     * Called before every save and after every read, so the stored entity's gender enum follows
     * its gender string.
     */
    private static void applyGender(UserEntity info) {
        String genderString = info.getGenderString();
        if (genderString.equals("")) {
            info.setGender(UserInfo.Gender.unknown);
        } else if (genderString.equals("")) {
            info.setGender(UserInfo.Gender.male);
        } else if (genderString.equals("")) {
            info.setGender(UserInfo.Gender.female);
        }
    }


    /**
     * Pushes a successful write to conversations. A null entity, such as a user missing from
     * UserCache, does nothing.
     */
    private static void applyUserChange(UserEntity info, ContentValues contentValues) {
        if (info == null) {
            return;
        }
        String userName = info.getUserName();
        String appKey = info.getAppKey();
        long userId = info.getUserID();
        String nickname = contentValues.getAsString(strings[7]);
        boolean isNickModified = true;
        String displayName = contentValues.getAsString(strings[1]);
        // Title rule: a non-empty written note name becomes the title. Otherwise a non-empty
        // written nickname becomes the title only if the stored note name is empty. With neither
        // written, a note name present as "" falls back to the stored nickname. For example,
        // writing only a nickname for a user whose stored note name is non-empty leaves the title
        // unchanged.
        if (TextUtils.isEmpty(displayName)) {
            if (!TextUtils.isEmpty(nickname)) {
                if (TextUtils.isEmpty(queryStringWhere(strings[11], new String[]{String.valueOf(userId)}, strings[1]))) {
                    Logger2.debug(strings[25], strings[39]);
                } else {
                    nickname = null;
                    isNickModified = false;
                }
                // Null here when the stored note name won, in which case isNickModified is false
                // and the title is not touched.
                displayName = nickname;
            } else if (displayName != null
                    && !TextUtils.isEmpty(displayName = queryStringWhere(strings[11], new String[]{String.valueOf(userId)}, strings[7]))) {
                Logger2.debug(strings[25], strings[40]);
            } else {
                displayName = null;
                isNickModified = false;
            }
        } else {
            // The note name written in this update takes priority over any nickname.
            Logger2.debug(strings[25], strings[38]);
        }
        if (isNickModified) {
            Logger2.debug(strings[25], new StringBuilder(strings[41]).append(displayName).toString());
            ConversationManager.getInstance().updateTitle(ConversationType.single, userName, appKey, displayName);
        }

        // Avatar comes from the entity's file, not from the written values, so an entity without
        // an avatar file leaves the conversation avatar as is.
        if (info.getAvatarFile() != null) {
            Logger2.debug(strings[25], new StringBuilder(strings[42]).append(info.getAvatarFile()).toString());
            ConversationManager.getInstance().updateAvatar(ConversationType.single, userName, appKey, info.getAvatarFile().getAbsolutePath());
        }

        // Passes every written column, including the optional groups when present.
        ConversationManager.getInstance().updateUserInfo(userName, appKey, contentValues);
        // The cache is dropped only when this write included the no-disturb column, as when
        // includeNoDisturb was set or the caller's values held it.
        if (contentValues.containsKey(strings[17])) {
            cn.jpush.im.android.NoDisturbCache.invalidate();
        }
        ConversationSync.onUserChanged(userName, appKey, userId);
    }

    /**
     * Returns an empty list for a null or empty cursor, otherwise one entity per row in cursor
     * order; the cursor is closed either way.
     */
    private static List<UserInfo> readUsers(Cursor cursor) {
        List<UserInfo> list = new ArrayList<>();
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(readUser(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Reads every row and keeps the last, so with duplicate ids the final row wins; null when
     * there is no row.
     */
    private static UserEntity readLastUser(Cursor cursor) {
        UserEntity info = null;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return info;
        }
        try {
            while (cursor.moveToNext()) {
                info = readUser(cursor);
            }
        } finally {
            cursor.close();
        }
        return info;
    }

    /**
     * True when the integer read from column strings[31] is above 0; with several rows the last
     * row's value decides, and a null or empty cursor gives false.
     */
    private static boolean hasRows(Cursor cursor) {
        int rows = 0;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            try {
                while (cursor.moveToNext()) {
                    rows = cursor.getInt(cursor.getColumnIndex(strings[31]));
                }
            } finally {
                cursor.close();
            }
        }
        return rows > 0;
    }

    /**
     * Reads only the first row; the array keeps null slots when there is none.
     */
    private static String[] readNameAndKey(Cursor cursor) {
        String[] result = new String[2];
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }
        try {
            if (cursor.moveToNext()) {
                result[0] = cursor.getString(cursor.getColumnIndex(strings[6]));
                result[1] = cursor.getString(cursor.getColumnIndex(strings[0]));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Reads the id from the first row only; 0 stands for no match.
     */
    private static long readUserId(Cursor cursor) {
        long userId = 0;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return userId;
        }
        try {
            if (cursor.moveToNext()) {
                userId = cursor.getLong(cursor.getColumnIndex(strings[11]));
            }
        } finally {
            cursor.close();
        }
        return userId;
    }

    /**
     * The condition is the where column followed by the fixed suffix strings[29], and only the
     * target column is projected; 0 when no row matches.
     */
    private static int queryIntWhere(String where, String[] whereArgs, String targetCol) {
        return queryInt(DbHelper.query(strings[21], new String[]{targetCol}, where + strings[29], whereArgs, null, null), targetCol);
    }

    /**
     * Closes the cursor on every path and returns 0 when it is null or empty.
     */
    private static int queryInt(Cursor c, String targetCol) {
        int value = 0;
        if (c == null || c.getCount() <= 0) {
            if (c != null) {
                c.close();
            }
        } else {
            try {
                if (c.moveToNext()) {
                    value = c.getInt(c.getColumnIndex(targetCol));
                }
            } finally {
                c.close();
            }
        }
        return value;
    }

    /**
     * Same query shape as queryIntWhere, returning the target column as text.
     */
    private static String queryStringWhere(String where, String[] whereArgs, String targetCol) {
        return queryString(DbHelper.query(strings[21], new String[]{targetCol}, where + strings[29], whereArgs, null, null), targetCol);
    }

    /**
     * Starts at "" so no row gives an empty string, while a row whose column is NULL gives null.
     */
    private static String queryString(Cursor c, String targetCol) {
        String value = "";
        if (c == null || c.getCount() <= 0) {
            if (c != null) {
                c.close();
            }
        } else {
            try {
                if (c.moveToNext()) {
                    value = c.getString(c.getColumnIndex(targetCol));
                }
            } finally {
                c.close();
            }
        }
        return value;
    }

    // Decodes the string table.
    static {
        // Forty-three slots filled in order: state -1 takes the default branch for slot 0, each
        // state k then fills slot k+1, and state 41 fills slot 42 and publishes the array. For
        // example state 5 fills slot 6 and moves to state 6.
        String[] decoded = new String[43];
        String encoded = "";
        int state = -1;
        int index = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean pending = length <= 1;
            while (true) {
                if (pending) {
                    int keyIndex = pos;
                    while (true) {
                        char c = chars[pos];
                        int key;
                        // The key repeats every five positions, so positions 0, 5 and 10 share one
                        // key.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 38;
                                break;
                            case 1:
                                key = 114;
                                break;
                            case 2:
                                key = 96;
                                break;
                            case 3:
                                key = 38;
                                break;
                            default:
                                key = 88;
                                break;
                        }
                        chars[pos] = (char) (c ^ key);
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyIndex;
                    pending = false;
                    continue;
                }
                if (length <= pos) {
                    // Interned so each value is the canonical instance of that string.
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            state = 1;
                            index = 2;
                            continue decode;
                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            state = 2;
                            index = 3;
                            continue decode;
                        case 2:
                            decoded[index] = value;
                            encoded = "";
                            state = 3;
                            index = 4;
                            continue decode;
                        case 3:
                            decoded[index] = value;
                            encoded = "";
                            state = 4;
                            index = 5;
                            continue decode;
                        case 4:
                            decoded[index] = value;
                            encoded = "";
                            state = 5;
                            index = 6;
                            continue decode;
                        case 5:
                            decoded[index] = value;
                            encoded = "";
                            state = 6;
                            index = 7;
                            continue decode;
                        case 6:
                            decoded[index] = value;
                            encoded = "";
                            state = 7;
                            index = 8;
                            continue decode;
                        case 7:
                            decoded[index] = value;
                            encoded = "";
                            state = 8;
                            index = 9;
                            continue decode;
                        case 8:
                            decoded[index] = value;
                            encoded = "";
                            state = 9;
                            index = 10;
                            continue decode;
                        case 9:
                            decoded[index] = value;
                            encoded = "";
                            state = 10;
                            index = 11;
                            continue decode;
                        case 10:
                            decoded[index] = value;
                            encoded = "";
                            state = 11;
                            index = 12;
                            continue decode;
                        case 11:
                            decoded[index] = value;
                            encoded = "";
                            state = 12;
                            index = 13;
                            continue decode;
                        case 12:
                            decoded[index] = value;
                            encoded = "";
                            state = 13;
                            index = 14;
                            continue decode;
                        case 13:
                            decoded[index] = value;
                            encoded = "";
                            state = 14;
                            index = 15;
                            continue decode;
                        case 14:
                            decoded[index] = value;
                            encoded = "";
                            state = 15;
                            index = 16;
                            continue decode;
                        case 15:
                            decoded[index] = value;
                            encoded = "";
                            state = 16;
                            index = 17;
                            continue decode;
                        case 16:
                            decoded[index] = value;
                            encoded = "";
                            state = 17;
                            index = 18;
                            continue decode;
                        case 17:
                            decoded[index] = value;
                            encoded = "";
                            state = 18;
                            index = 19;
                            continue decode;
                        case 18:
                            decoded[index] = value;
                            encoded = "";
                            state = 19;
                            index = 20;
                            continue decode;
                        case 19:
                            decoded[index] = value;
                            encoded = "";
                            state = 20;
                            index = 21;
                            continue decode;
                        case 20:
                            decoded[index] = value;
                            encoded = "";
                            state = 21;
                            index = 22;
                            continue decode;
                        case 21:
                            decoded[index] = value;
                            encoded = "";
                            state = 22;
                            index = 23;
                            continue decode;
                        case 22:
                            decoded[index] = value;
                            encoded = "";
                            state = 23;
                            index = 24;
                            continue decode;
                        case 23:
                            decoded[index] = value;
                            encoded = "";
                            state = 24;
                            index = 25;
                            continue decode;
                        case 24:
                            decoded[index] = value;
                            encoded = "";
                            state = 25;
                            index = 26;
                            continue decode;
                        case 25:
                            decoded[index] = value;
                            encoded = "";
                            state = 26;
                            index = 27;
                            continue decode;
                        case 26:
                            decoded[index] = value;
                            encoded = "";
                            state = 27;
                            index = 28;
                            continue decode;
                        case 27:
                            decoded[index] = value;
                            encoded = "";
                            state = 28;
                            index = 29;
                            continue decode;
                        case 28:
                            decoded[index] = value;
                            encoded = "";
                            state = 29;
                            index = 30;
                            continue decode;
                        case 29:
                            decoded[index] = value;
                            encoded = "";
                            state = 30;
                            index = 31;
                            continue decode;
                        case 30:
                            decoded[index] = value;
                            encoded = "";
                            state = 31;
                            index = 32;
                            continue decode;
                        case 31:
                            decoded[index] = value;
                            encoded = "";
                            state = 32;
                            index = 33;
                            continue decode;
                        case 32:
                            decoded[index] = value;
                            encoded = "";
                            state = 33;
                            index = 34;
                            continue decode;
                        case 33:
                            decoded[index] = value;
                            encoded = "";
                            state = 34;
                            index = 35;
                            continue decode;
                        case 34:
                            decoded[index] = value;
                            encoded = "";
                            state = 35;
                            index = 36;
                            continue decode;
                        case 35:
                            decoded[index] = value;
                            encoded = "";
                            state = 36;
                            index = 37;
                            continue decode;
                        case 36:
                            decoded[index] = value;
                            encoded = "";
                            state = 37;
                            index = 38;
                            continue decode;
                        case 37:
                            decoded[index] = value;
                            encoded = "";
                            state = 38;
                            index = 39;
                            continue decode;
                        case 38:
                            decoded[index] = value;
                            encoded = "";
                            state = 39;
                            index = 40;
                            continue decode;
                        case 39:
                            decoded[index] = value;
                            encoded = "";
                            state = 40;
                            index = 41;
                            continue decode;
                        case 40:
                            decoded[index] = value;
                            encoded = "";
                            state = 41;
                            index = 42;
                            continue decode;
                        case 41:
                            decoded[index] = value;
                            strings = decoded;
                            break decode;
                        default:
                            decoded[index] = value;
                            encoded = "";
                            state = 0;
                            index = 1;
                            continue decode;
                    }
                }
                pending = true;
            }
        }
    }
}
