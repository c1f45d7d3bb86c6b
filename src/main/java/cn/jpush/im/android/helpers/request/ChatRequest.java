/*
 * Routes a sync result to one of two handlers and runs it. handleSyncResult reads a type code from
 * the group metadata, or from the first event info when no metadata is given. It builds a
 * GroupSyncHandler for 200 or a ContactSyncHandler for 201 and has it process the events.
 * startSync later hands the callback to that same stored handler, so it must be called after
 * handleSyncResult on the same instance.
 */
package cn.jpush.im.android.helpers.request;

import cn.jpush.im.android.proto.model.event.GroupEventInfo;
import cn.jpush.im.android.helpers.request.sync.ContactSyncHandler;
import cn.jpush.im.android.helpers.request.sync.GroupSyncHandler;
import cn.jpush.im.android.helpers.request.sync.SyncHandler;
import cn.jpush.im.android.util.Logger2;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

/**
 * 根据响应类型将同步事件交给对应的处理器
 */
public class ChatRequest extends Request2 {

    private static final String[] STRINGS;
    private static final String LOG_TAG = ChatRequest.class.getSimpleName();
    /**
     * Set by each handleSyncResult call and read by startSync; it is null when the last type code
     * matched neither case, and startSync then does nothing, leaving the callback uninvoked.
     */
    private SyncHandler currentHandler = null;

    static {
        String[] encoded = {"", ""};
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
            chars[index] = (char) (chars[index] ^ (position == 1 ? 5 : position == 2 ? 27 : position == 3 ? 34 : 125));
        }
        return new String(chars).intern();
    }

    /**
     * True only for 200 and 201, the two codes handleSyncResult has handlers for.
     */
    static boolean isGroupResponseType(int type) {
        return type >= 200 && type <= 201;
    }

    @Override
    protected final void handleSyncResult(String groupMeta, List<GroupEventInfo> infoList, int syncId, boolean fromServer) {
        // Stays 0 when both inputs are absent or parsing fails, which lands in the default branch
        // below.
        int magic = 0;
        try {
            if (groupMeta != null) {
                magic = Integer.parseInt(groupMeta.split("")[1]);
            } else if (infoList != null && !infoList.isEmpty()) {
                magic = (int) infoList.get(0).getMagic();
            }
        } catch (NumberFormatException e) {
            Logger2.error(LOG_TAG, STRINGS[0]);
        }

        switch (magic) {
        case 200:
            currentHandler = new GroupSyncHandler(infoList);
            break;
        case 201:
            currentHandler = new ContactSyncHandler(infoList);
            break;
        default:
            Logger2.warn(LOG_TAG, STRINGS[1] + magic);
            // Cleared so that a handler left from an earlier result is not synced by the next
            // startSync.
            currentHandler = null;
            break;
        }

        if (currentHandler != null) {
            currentHandler.process();
        }
    }

    @Override
    protected final void startSync(List<GroupEventInfo> infoList, boolean fromServer, BasicCallback callback) {
        if (currentHandler != null) {
            currentHandler.sync(callback);
        }
    }
}
