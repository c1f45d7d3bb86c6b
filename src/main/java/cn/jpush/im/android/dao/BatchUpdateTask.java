/*
 * Saves a list of user records inside one database transaction. The task is built with the users
 * and four flags, and the transaction runner calls execInTransaction, which passes each user with
 * the same flags to UserDao.saveOrUpdateUser in list order. Two debug lines bracket the loop. The
 * static block fills the three-entry string table that supplies the log tag and the two messages.
 */
package cn.jpush.im.android.dao;

import cn.jpush.im.android.entity.UserEntity;
import cn.jpush.im.android.util.Logger2;

import java.util.List;

final class BatchUpdateTask implements DbHelper.TransactionTask {
    private static final String[] strings;
    /**
     * Passed to saveOrUpdateUser as notifyChange: when true, each successful update of an existing
     * row is pushed to conversations, while a fresh insert notifies whatever this flag says.
     */
    final boolean applyChange;
    /**
     * These three flags choose which optional column groups an update writes; an insert of a user
     * not yet stored writes every column regardless of them.
     */
    final boolean includeBlacklist;
    final boolean includeFriend;
    final boolean includeNoDisturb;
    /**
     * Raw list; each element is cast to UserEntity inside the loop, so any other element type
     * throws ClassCastException partway through the batch.
     */
    final List users;

    BatchUpdateTask(List users, boolean applyChange, boolean includeBlacklist, boolean includeNoDisturb, boolean includeFriend) {
        this.users = users;
        this.applyChange = applyChange;
        this.includeBlacklist = includeBlacklist;
        this.includeNoDisturb = includeNoDisturb;
        this.includeFriend = includeFriend;
    }

    @Override
    public final Object execInTransaction() {
        Logger2.debug(strings[0], strings[2]);
        for (UserEntity user : (List<UserEntity>) this.users) {
            // The boolean each save returns is dropped, so a user that fails to save does not stop
            // the loop and the task still returns null.
            UserDao.saveOrUpdateUser(user, this.applyChange, this.includeBlacklist, this.includeNoDisturb, this.includeFriend);
        }
        Logger2.debug(strings[0], strings[1]);
        return null;
    }

    // Decodes the string table.
    static {
        // Three slots filled in order: state starts at -1, so the default branch fills slot 0,
        // state 0 fills slot 1, and state 1 fills slot 2 and publishes the array to strings.
        String[] decoded = new String[3];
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
                        // The key depends on the character position modulo five, so position 5
                        // uses the same key as position 0 and position 7 the same as position 2.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 44;
                                break;
                            case 1:
                                key = 4;
                                break;
                            case 2:
                                key = 3;
                                break;
                            case 3:
                                key = 3;
                                break;
                            default:
                                key = 40;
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
