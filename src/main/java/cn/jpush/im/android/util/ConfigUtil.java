/*
 * Shared helpers for the IM client: a lazily created synchronous HTTP client, guard checks that
 * confirm SDK initialization, connection state, login and arguments before a request, and delivery
 * of results to BasicCallback or progress callbacks. Guards log through Logger2 with text from a
 * static string table. The request-readiness checks both report a failure code through the
 * callback and return false so the caller can stop. Callbacks are handed to TaskDispatcher on the
 * UI or worker executor, chosen by each callback's isRunInUIThread flag, and exceptions they throw
 * are caught and logged. Server time is estimated from the session's last server and local
 * timestamps.
 */
package cn.jpush.im.android.util;

import android.text.TextUtils;

import cn.jpush.im.android.ContextHolder;
import cn.jpush.im.android.Session;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.dao.ConversationManager;
import cn.jpush.im.android.dao.GroupManager;
import cn.jpush.im.android.dao.UserCache;
import cn.jpush.im.android.helpers.ChatHelper;
import cn.jpush.im.android.entity.UserEntity;
import cn.jpush.im.android.task.TaskDispatcher;
import cn.jpush.im.api.BasicCallback;

import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ConfigUtil {
    /**
     * Created on the first call to getHttpClient and then shared by every caller for the life of
     * the process.
     */
    private static SyncHttpClient httpClient;

    /**
     * Log text indexed by position; index 2 is passed as the log tag throughout this class, and
     * the other entries as message text.
     */
    private static final String[] strings;

    static {
        // Filled once when the class is initialized; later code only reads entries by index.
        strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    public ConfigUtil() {
        super();
    }

    // Reverses the XOR obfuscation of the string table; the first character is always transformed.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            // The key cycles through five values by position, so character 5 uses the same key as
            // character 0; XOR is its own inverse, so running the same cycle twice returns the
            // input.
            switch(index % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while(index < chars.length);
        // Interning lets equal decoded strings share one instance.
        return new String(chars).intern();
    }

    // Strings used by the progress notification task, decoded on first use
    private static final class ProgressStrings {
        static final String[] values = {decode(""), decode(""), decode("")};

        private static String decode(String encoded) {
            char[] chars = encoded.toCharArray();
            int index = 0;
            do {
                int key;
                switch(index % 5) {
                    case 0:
                        key = 69;
                        break;
                    case 1:
                        key = 124;
                        break;
                    case 2:
                        key = 80;
                        break;
                    case 3:
                        key = 38;
                        break;
                    default:
                        key = 89;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while(index < chars.length);
            return new String(chars).intern();
        }
    }

    /**
     * Synchronized on the class so two threads calling at once cannot each create a client; after
     * the first call the same instance is returned.
     */
    public static synchronized SyncHttpClient getHttpClient() {
        if(ConfigUtil.httpClient == null) {
            ConfigUtil.httpClient = new SyncHttpClient();
        }

        return ConfigUtil.httpClient;
    }

    /**
     * Resolves the ids through UserCache in one batch. A null list yields an empty list rather
     * than null, and each returned UserInfo is cast to UserEntity, so the cache must return that
     * type.
     */
    public static List<String> getUserNames(List<Long> uidsList) {
        List<String> names = new ArrayList<>();
        if(uidsList != null) {
            for(UserInfo userInfo : UserCache.getInstance().getUsers(uidsList)) {
                names.add(((UserEntity)userInfo).getUserName(true));
            }
        }

        return names;
    }

    /**
     * Always asynchronous: it delegates with runSyncNow set to false, so the callback runs later
     * on the executor its flag selects, never on the caller's stack.
     */
    public static void postCallback(BasicCallback cb, int code, String desc, Object... objects) {
        ConfigUtil.deliverCallback(false, cb, code, desc, objects);
    }

    /**
     * Looks up the progress callback registered for this target, app key and message id; if none
     * is registered, nothing is scheduled.
     */
    public static void notifyProgress(String targetId, String appKey, int messageId, double progress) {
        final ProgressUpdateCallback callback = CallbackRegistry.getProgressCallbackByKey(targetId, appKey, messageId);
        Executor executor = null;
        if(callback != null) {
            if(callback.isRunInUIThread()) {
                executor = TaskDispatcher.uiExecutor;
            }
            else {
                executor = TaskDispatcher.workerExecutor;
            }

            // The task itself goes through postCallback, which dispatches once more, so the
            // progress value reaches the callback after two executor hops. It arrives as result
            // code 0 with the progress as the only extra argument.
            TaskDispatcher.execute(new Callable() {
                private Void deliverProgress() throws Exception {
                    try {
                        ConfigUtil.postCallback(callback, 0, ProgressStrings.values[0], progress);
                    }
                    catch(Throwable t) {
                        Logger2.logThrowable(ProgressStrings.values[2], ProgressStrings.values[1], t);
                    }

                    return null;
                }

                @Override
                public Object call() throws Exception {
                    return this.deliverProgress();
                }
            }, executor);
        }
    }

    /**
     * Order matters: the basic callback is fetched and posted before removeCallbacks deletes its
     * registry entry, otherwise the lookup would return nothing; the chat task is cleared last. A
     * missing callback only produces a debug log.
     */
    public static void cleanupMessage(String targetId, String appKey, int messageId, int status, String desc) {
        ConfigUtil.postCallback(CallbackRegistry.getBasicCallbackByKey(targetId, appKey, messageId), status, desc);
        CallbackRegistry.removeCallbacks(targetId, appKey, messageId);
        ChatHelper.clearTask(targetId, appKey, messageId);
    }

    /**
     * Caps a cached id set: above 500 entries it keeps only the elements from position 300 onward
     * in the set's iteration order, so 520 entries shrink to 220. targetId must be non-null once
     * trimming happens, and its prefix decides whether the conversation manager or the group
     * manager is told.
     */
    public static void trimOversizedSet(Set<Long> target, String targetId) {
        if(500 < target.size()) {
            Logger2.debug(ConfigUtil.strings[2], ConfigUtil.strings[16] + target.size());
            // Copying into a list gives positional access; retainAll then drops the first 300
            // elements as seen in that iteration order.
            List oversizedSetList = new ArrayList<>(target);
            target.retainAll(oversizedSetList.subList(300, oversizedSetList.size()));
            if(targetId.startsWith(ConfigUtil.strings[13])) {
                ConversationManager.onCacheTrimmed(targetId);
            }
            else if(targetId.startsWith(ConfigUtil.strings[15])) {
                GroupManager.onCacheTrimmed(targetId);
            }

            Logger2.debug(ConfigUtil.strings[2], ConfigUtil.strings[14] + target.size());
        }
    }

    /**
     * With runSyncNow the callback runs at once on the calling thread; otherwise it is wrapped in
     * a task for the UI or worker executor. Both paths go through invokeCallbackSafely, so a
     * throwing callback never propagates. A null callback is skipped with only a debug log.
     */
    public static void deliverCallback(boolean runSyncNow, BasicCallback callback, int code, String desc, Object... objs) {
        Executor executor = null;
        if(callback != null) {
            if(runSyncNow) {
                ConfigUtil.invokeCallbackSafely(callback, code, desc, objs);
            }
            else {
                if(callback.isRunInUIThread()) {
                    executor = TaskDispatcher.uiExecutor;
                }
                else {
                    executor = TaskDispatcher.workerExecutor;
                }

                TaskDispatcher.execute(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        ConfigUtil.invokeCallbackSafely(callback, code, desc, objs);
                        return null;
                    }
                }, executor);
            }

            return;
        }

        Logger2.debug(ConfigUtil.strings[2], ConfigUtil.strings[12]);
    }

    /**
     * A session user id of 0 is treated as not logged in.
     */
    public static boolean checkUserId(String tag) {
        if(0L == Session.getUserId()) {
            Logger2.warn(ConfigUtil.strings[2], tag + ConfigUtil.strings[8]);
            return false;
        }

        return true;
    }

    /**
     * Checks run in a fixed order (SDK initialized, connected, logged in) and stop at the first
     * failure. That failure is reported to the callback asynchronously with code 871308, 871310 or
     * 871300 respectively. The return value is the synchronous signal, true only when all three
     * checks pass.
     */
    public static boolean checkReadyForRequest(String tag, BasicCallback callback) {
        boolean result = false;
        if(!ConfigUtil.checkSdkInitialized(tag)) {
            ConfigUtil.postCallback(callback, 871308, ConfigUtil.strings[17]);
        }
        else {
            if(!Session.isConnected()) {
                ConfigUtil.postCallback(callback, 871310, ConfigUtil.strings[19]);
                return result;
            }

            if(!ConfigUtil.checkUserId(tag)) {
                ConfigUtil.postCallback(callback, 871300, ConfigUtil.strings[18]);
                return result;
            }
            else {
                result = true;
                return result;
            }
        }

        return result;
    }

    /**
     * Stops at the first null argument; any argument that is a Collection must also pass
     * checkCollectionSize. With no arguments it returns true.
     */
    public static boolean checkArgsNotNull(String tag, Object... args) {
        for(int index = 0; index < args.length; index++) {
            if(args[index] == null) {
                Logger2.warn(ConfigUtil.strings[2], tag + ConfigUtil.strings[7]);
                return false;
            }

            if(args[index] instanceof Collection && !ConfigUtil.checkCollectionSize(tag, (Collection) args[index])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Unlike checkArgsNotNull, an empty argument list fails. Each string must contain a
     * non-whitespace character, and the first failing position is logged, e.g. ("a", " ") fails at
     * index 1.
     */
    public static boolean checkStringsNotEmpty(String tag, String... strings) {
        if(strings.length > 0) {
            for(int index = 0; index <= strings.length - 1; index++) {
                // The trim check rejects whitespace-only values such as "  " that isEmpty alone
                // would accept.
                if(TextUtils.isEmpty(strings[index]) || TextUtils.isEmpty(strings[index].trim())) {
                    Logger2.warn(ConfigUtil.strings[2], tag + ConfigUtil.strings[11] + index + ConfigUtil.strings[10]);
                    return false;
                }
            }

            return true;
        }

        Logger2.warn(ConfigUtil.strings[2], tag + ConfigUtil.strings[9]);
        return false;
    }

    /**
     * Only the first collection is examined and the loop body runs once; it must be non-empty and
     * hold at most 500 elements, the same limit trimOversizedSet uses.
     */
    private static boolean checkCollectionSize(String tag, Collection... c) {
        String tip1 = ConfigUtil.strings[1];
        String tip2 = ConfigUtil.strings[0];
        for(int index = 0; index <= 0; index++) {
            if(c[0].isEmpty()) {
                Logger2.warn(ConfigUtil.strings[2], tag + tip1);
                return false;
            }

            if(500 < c[0].size()) {
                Logger2.warn(ConfigUtil.strings[2], tag + tip2);
                return false;
            }
        }

        return true;
    }

    /**
     * Synchronized, so concurrent callers are serialized while the id is read and logged.
     */
    public static synchronized long getCurrentId() {
        long id = Session.getCurrentId();
        Logger2.debug(ConfigUtil.strings[2], ConfigUtil.strings[20] + id);
        return id;
    }

    /**
     * The SDK counts as initialized once ContextHolder.context has been set.
     */
    public static boolean checkSdkInitialized(String tag) {
        if(ContextHolder.context == null) {
            Logger2.warn(ConfigUtil.strings[2], tag + ConfigUtil.strings[6]);
            return false;
        }

        return true;
    }

    /**
     * Same sequence as checkReadyForRequest minus the connection check, so it succeeds while
     * disconnected as long as the SDK is initialized and a user id is set.
     */
    public static boolean checkReadyForRequestOffline(String tag, BasicCallback callback) {
        boolean result = false;
        if(!ConfigUtil.checkSdkInitialized(tag)) {
            ConfigUtil.postCallback(callback, 871308, ConfigUtil.strings[17]);
        }
        else if(!ConfigUtil.checkUserId(tag)) {
            ConfigUtil.postCallback(callback, 871300, ConfigUtil.strings[18]);
            return result;
        }
        else {
            result = true;
            return result;
        }

        return result;
    }

    /**
     * Adds the local time elapsed since the last sync to the server timestamp recorded then. For
     * example, a server time of 1,000,000 ms recorded at local 400,000 ms, with the clock now at
     * 405,000 ms, gives 1,005,000 ms. A change to the local clock since the sync shifts the result
     * by the same amount.
     */
    public static long getServerTime() {
        long servStamp = Session.getServerTimestamp();
        long timeStamp = Session.getLocalTimestamp();
        Logger2.debug(ConfigUtil.strings[2], ConfigUtil.strings[3] + servStamp + ConfigUtil.strings[4] + timeStamp);
        return servStamp + (System.currentTimeMillis() - timeStamp);
    }

    /**
     * Catches Exception but not Error; the failure is logged and printed, and the caller
     * continues.
     */
    private static void invokeCallbackSafely(BasicCallback cb, int code, String desc, Object... objs) {
        try {
            cb.gotResult(code, desc, objs);
        }
        catch(Exception e) {
            Logger2.error(ConfigUtil.strings[2], ConfigUtil.strings[5] + e.getMessage());
            e.printStackTrace();
        }
    }
}
