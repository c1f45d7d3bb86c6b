/*
 * Keeps callbacks for in-flight message requests in two static tables. A string key built from
 * target id, app key and message id maps to an int id, and each id maps to a three-slot array: a
 * progress callback, a secondary progress callback and a basic callback. register fills both
 * tables, the by-id getters read one slot, and the by-key getters first turn the key into an id.
 * removeCallbacks clears both entries, and nothing else in this class empties the tables.
 */
package cn.jpush.im.android.util;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.api.BasicCallback;

import java.util.HashMap;
import java.util.Map;

public final class CallbackRegistry {

    // request key -> id, and id -> its callbacks

    private final static Map<String, Integer> keyToId = new HashMap<String, Integer>();
    /**
     * Slot 0 holds the progress callback, slot 1 the secondary one and slot 2 the basic one;
     * several keys may map to the same id and then share one array.
     */
    private final static SparseArray<Object[]> callbacks = new SparseArray<Object[]>();

    /**
     * The instanceof test also rejects an empty slot, so an unknown id and a null slot both give
     * null.
     */
    public static ProgressUpdateCallback getProgressCallback(int id){
        Object[] callback = callbacks.get(id);
        if(callback != null && callback[0] instanceof ProgressUpdateCallback){
            Logger2.d(strings[1], strings[8] + id +strings[2] + callback[0].toString());
            return (ProgressUpdateCallback)callback[0];
        } else {
            return null;
        }
    }

    /**
     * Merges rather than replaces: a null argument keeps whatever an earlier call stored in that
     * slot. Registering the progress callback first and the basic callback later under the same id
     * leaves one array holding both, and the key always points at the latest id given for it.
     */
    public static void register(String targetId, String appKey, int messageId,int id ,
                                ProgressUpdateCallback callback, ProgressUpdateCallback secondaryCallback, BasicCallback basicCallback){
        Logger2.d(strings[1], strings[3] + targetId + strings[4] + messageId+
                strings[5]+id+strings[2]+callback+ secondaryCallback+basicCallback);
        String key = buildKey(targetId,appKey,messageId);
        keyToId.put(key, id);
        Object[] callbacks_array = callbacks.get(id);
        if(callbacks_array == null) callbacks_array = new Object[3];
        if(callback != null)callbacks_array[0] = callback;
        if(secondaryCallback != null)callbacks_array[1] = secondaryCallback;
        if(basicCallback != null)callbacks_array[2] = basicCallback;
        callbacks.put(id, callbacks_array);
    }

    public static ProgressUpdateCallback getProgressCallbackByKey(
            String targetId, String appKey, int messageId) {
        String key = buildKey(targetId, appKey, messageId);
        // A missing key and an id of 0 both count as no registration, so callbacks stored under id
        // 0 can only be reached through the by-id getters.
        if (keyToId.get(key) != null && keyToId.get(key) != 0) return getProgressCallback(keyToId.get(key));
        else return null;
    }

    public static ProgressUpdateCallback getSecondaryProgressCallback(int id){
        Object[] callback = callbacks.get(id);
        if(callback != null && callback[1] instanceof ProgressUpdateCallback){
            return (ProgressUpdateCallback)callback[1];
        } else {
            return null;
        }
    }

    public static ProgressUpdateCallback getSecondaryProgressCallbackByKey(
            String targetId, String appKey, int messageId) {
        String key = buildKey(targetId, appKey, messageId);
        if (keyToId.get(key) != null && keyToId.get(key) != 0) return getSecondaryProgressCallback(keyToId.get(key));
        else return null;
    }

    public static BasicCallback getBasicCallback(int id) {
        Object[] callback = callbacks.get(id);
        if(callback != null && callback[2] instanceof BasicCallback){
            Logger2.d(strings[1], strings[0] + id +strings[2] + callback[2].toString());
            return (BasicCallback)callback[2];
        } else {
            return null;
        }
    }

    public static BasicCallback getBasicCallbackByKey(String targetId, String appKey, int messageId) {
        String key = buildKey(targetId, appKey, messageId);
        if (keyToId.get(key) != null && keyToId.get(key) != 0) return getBasicCallback(keyToId.get(key));
        else return null;
    }

    /**
     * Drops the key and the whole array of its id; other keys mapped to the same id keep their
     * mapping but then resolve to nothing. An unknown key is only logged.
     */
    public static void removeCallbacks(String targetId, String appKey, int messageId){
        // delete

        Logger2.d(strings[1], strings[7] + targetId + strings[4] + messageId) ;
        String key = buildKey(targetId, appKey, messageId);

        if (keyToId.get(key) != null) {
            int id = keyToId.get(key);
            keyToId.remove(key);
            callbacks.remove(id);
        } else {
            Logger2.w(strings[1], strings[6]);
        }
    }

    private static String buildKey(String targetId, String appKey, int messageId) {
        // Gives null when appKey is null or targetId is null or empty; HashMap accepts a null key,
        // so all such calls share one entry.
        if (appKey == null || TextUtils.isEmpty(targetId)){
            Logger2.d(strings[1], strings[10] + appKey + strings[9]+targetId+ strings[4]+messageId);
            return null;
        }
        return targetId + "" + appKey + "" + messageId;
    }

    private static final String[] strings;
    static {
        // Runs at class load, before any method can log, and fills the table whose indexes the log
        // calls use.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", ""};
        String[] localStrings = new String[encoded.length];
        for (int stringIndex = 0; stringIndex < encoded.length; stringIndex++) {
            localStrings[stringIndex] = decode(encoded[stringIndex]);
        }
        strings = localStrings;
    }

    // undoes the XOR obfuscation of the string table
    private static String decode(String s) {
        // Each character is XORed with one of five keys picked by its position modulo 5, so
        // running the routine on its own output restores the input; the result is interned.
        char[] localChars = s.toCharArray();
        for (int m = 0; m < localChars.length; m++) {
            int j;
            switch (m % 5) {
                case 0:
                    j = 108;
                    break;
                case 1:
                    j = 42;
                    break;
                case 2:
                    j = 11;
                    break;
                case 3:
                    j = 12;
                    break;
                default:
                    j = 102;
                    break;
            }
            localChars[m] = ((char) (j ^ localChars[m]));
        }
        return new String(localChars).intern();
    }

}
