/*
 * Continuation that finishes an asynchronous row update once an existence check has completed:
 * given the Boolean outcome of that check, it either starts DbHelper.updateAsync for the row whose
 * id it holds or logs a warning and yields false. The conversation id, values and row id are fixed
 * at construction, and the three decoded texts in strings supply the selection and the log texts.
 */
package cn.jpush.im.android.dao;

import android.content.ContentValues;

import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.task.Task;
import cn.jpush.im.android.util.Logger2;
import cn.jpush.im.android.util.SqlUtils;

final class AppKeyUpdater implements Continuation<Boolean, Task<Boolean>> {
    final String conversationId;
    final ContentValues values;
    final int id;
    /**
     * Filled once by the static block: each pass XORs a string's chars with a mask picked by
     * position mod 5, interns it, and count2 steers it into slots 0, 1 and 2 before the field is
     * assigned.
     */
    private static final String[] strings;
    static {
        String[] array = new String[3];
        String time = "";
        int count1 = 0;
        int count2 = -1;
        decoding:
        do {
            char[] data = time.toCharArray();
            int limit = data.length;
            int index = 0;
            do {
                char theChar = data[index];
                char mask;
                switch (index % 5) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 45;
                        break;
                    case 2:
                        mask = 76;
                        break;
                    case 3:
                        mask = 27;
                        break;
                    default:
                        mask = 40;
                        break;
                }
                data[index] = (char) (theChar ^ mask);
                index++;
            } while (limit > index);
            time = new String(data).intern();
            switch (count2) {
                case 0:
                    array[count1] = time;
                    count2 = 1;
                    count1++;
                    time = "";
                    break;
                case 1:
                    array[count1] = time;
                    strings = array;
                    break decoding;
                default:
                    array[count1] = time;
                    count2 = 0;
                    count1++;
                    time = "";
            }
        } while (true);
    }
    AppKeyUpdater(String conversationId, ContentValues values, int id) {
        this.conversationId = conversationId;
        this.values = values;
        this.id = id;
    }
    @Override
    public Task<Boolean> then(Task<Boolean> ar) throws Exception {
        // Unboxing needs the antecedent task to hold a non-null result.
        boolean exists = ar.getResult();
        if (exists) {
            return DbHelper.updateAsync(conversationId, values,
                    SqlUtils.joinStrings(new String[]{strings[2]}), new String[]{String.valueOf(id)});
        } else {
            Logger2.warn(strings[1], strings[0]);
        }
        // Reached only when the check said false, so the chained task completes with false without
        // touching the database.
        return Task.forResult(false);
    }
}
