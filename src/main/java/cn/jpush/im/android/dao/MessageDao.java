/*
 * Static data-access layer for chat messages, where each conversation id is handed to DbHelper to
 * locate that conversation's rows. Most entry points first confirm the conversation with
 * conversationExists, a raw query whose cursor hasRows closes, and log a warning and return an
 * empty or false result when it fails. Writes turn an InternalMessage into ContentValues through
 * buildContentValues, and reads turn a cursor row back into one through buildMessage, so the two
 * must name the same columns. Several updates also have Task-based variants that chain an
 * asynchronous existence check before DbHelper.updateAsync. Column names, selections, SQL
 * fragments and log texts come from string tables decoded once in the static blocks.
 */
package cn.jpush.im.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.Session;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.entity.InternalMessage;
import cn.jpush.im.android.protocol.response.receipt.ReceiptMeta;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.task.Task;
import cn.jpush.im.android.util.ConfigUtil;
import cn.jpush.im.android.util.IdListCodec;
import cn.jpush.im.android.util.Logger2;
import cn.jpush.im.android.util.MessageFactory;
import cn.jpush.im.android.util.SqlUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; the decoded tables at the end supply every column name, selection
 * text, SQL fragment and log text by index.
 */
public final class MessageDao {

    public static int getIdByServerMessageId(long serverMsgId, String conversationId) {
        int idInDb = 0;
        // Projection is only the row-id column strings[14]; the selection built from strings[4] is
        // bound to the server id as text.
        Cursor cursor = DbHelper.query(conversationId, new String[] {strings[14]},
                SqlUtils.joinStrings(new String[] {strings[4]}),
                new String[] {String.valueOf(serverMsgId)}, null, null);
        // Only the first matching row is read; if several rows share a server id the others are
        // ignored.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToNext();
            idInDb = cursor.getInt(cursor.getColumnIndex(strings[14]));
        } else {
            // A null cursor and an empty one both yield 0, which saveMessage and saveMessages
            // treat as not stored yet.
            if (cursor == null) {
                return idInDb;
            } else {
                cursor.close();
                return idInDb;
            }
        }
        cursor.close();
        return idInDb;
    }

    /**
     * Stores a batch inside one DbHelper transaction and writes each row id back into its message.
     * Nothing is written when the conversation is missing or uid is not the session's uid; the
     * returned task carries no value because execInTransaction returns null in every path.
     */
    public static Task<Void> saveMessages(final long uid, final Collection<InternalMessage> messages, final String conversationId) {
        return DbHelper.runInTransaction(new DbHelper.TransactionTask() {
            @Override
            public Object execInTransaction() {
                // A missing conversation ends the transaction with no inserts and no ids set on
                // the messages.
                if (!conversationExists(conversationId)) {
                    Logger2.warn(saveMessagesStrings[0], saveMessagesStrings[1]);
                    return null;
                }

                // only messages of the current user are saved
                if (uid != Session.getUid()) {
                    Logger2.error(saveMessagesStrings[0], saveMessagesStrings[2]);
                    return null;
                }

                for (InternalMessage m : messages) {
                    // Values are built before the lookup, and a message already stored under its
                    // server id keeps its old row untouched; only the found id is copied back.
                    ContentValues values = MessageDao.buildContentValues(m);
                    // as in saveMessage, a message without a server id matches no stored row
                    long dbId = 0;
                    if (0 != m.getServerMessageId()) {
                        dbId = getIdByServerMessageId(m.getServerMessageId(), conversationId);
                    }
                    if (dbId == 0) {
                        dbId = DbHelper.insert(conversationId, values);
                    }
                    // The long row id is narrowed to int for setId; later id-based updates such as
                    // updateMessageById use this value.
                    m.setId((int) dbId);
                }

                return null;
            }
        });
    }

    /**
     * Asynchronous counterpart of updateMessageById: the existence check runs as its own task and
     * this continuation then either starts DbHelper.updateAsync with the selection from
     * updateMessageStrings[2] bound to id, or warns and completes with false. The caller is not
     * blocked; updateContent, updateStatus and buildMessage all go through it.
     */
    private static Task<Boolean> updateMessage(final String conversationId, final int id, final ContentValues values) {
        return queryConversationExists(conversationId)
                .continueWithTask(new Continuation<Boolean, Task<Boolean>>() {
                    @Override
                    public Task<Boolean> then(Task<Boolean> task) throws Exception {
                        boolean exists = task.getResult();
                        if (exists) {
                            return DbHelper.updateAsync(conversationId, values,
                                    SqlUtils.joinStrings(new String[] {updateMessageStrings[2]}),
                                    new String[] {String.valueOf(id)});
                        } else {
                            Logger2.warn(updateMessageStrings[1], updateMessageStrings[0]);
                        }
                        return Task.forResult(false);
                    }
                });
    }

    /**
     * Serializes content with toJson into the strings[8] column, the same column
     * buildContentValues fills and buildMessage parses with MessageContent.fromJson; the content
     * type column is left as it is, while updateContentAndType changes both.
     */
    public static Task<Boolean> updateContent(String conversationId, int id, MessageContent content) {
        ContentValues values = new ContentValues();
        String json = content.toJson();
        values.put(strings[8], json);
        return updateMessage(conversationId, id, values);
    }

    /**
     * buildMessage reads this column back with MessageStatus.valueOf, so the stored text must
     * match a constant name.
     */
    public static Task<Boolean> updateStatus(String conversationId, int id, MessageStatus status) {
        ContentValues values = new ContentValues();
        values.put(strings[7], status.toString());
        return updateMessage(conversationId, id, values);
    }

    // 将回执列表中的消息回执状态进行保存，并且返回数据库中真实被更新的消息列表
    public static Task<List<MessageReceiptStatusChangeEvent.MessageReceiptMeta>> updateReceiptStatus(
            final String conversationId, final Collection<ReceiptMeta> metas
    ) {
        // The whole read, compare and write sequence runs inside one DbHelper transaction.
        // Example: stored counts {7: 3, 8: 1} and incoming metas (7, count 1) and (8, count 1):
        // message 7 drops from 3 to 1, so it is updated and reported; message 8 is unchanged and
        // skipped.
        return DbHelper.runInTransaction(new DbHelper.TransactionTask() {
            @Override
            public Object execInTransaction() {
                Map<Long, Integer> serverIdToUnreceipt = new HashMap<Long, Integer>(); // 缓存数据库中的回执信息
                // 初始化回执状态
                for (ReceiptMeta meta : metas) {
                    // Seeding every id with 0 guarantees the map lookup in the comparison below
                    // finds an entry; an id with no stored row keeps 0, so a non-negative incoming
                    // count is never taken as a change for it. Duplicate ids collapse to one
                    // entry.
                    serverIdToUnreceipt.put(meta.getServerMsgId(), 0);
                }

                Logger2.debug(strings[3], strings[25] + conversationId + strings[27] + serverIdToUnreceipt);
                if (!serverIdToUnreceipt.isEmpty()) {
                    if (conversationExists(conversationId)) {
                        // One query fetches the stored count column strings[12] for all ids at
                        // once through an id-list selection on strings[4]; no arguments are bound.
                        Cursor cursor = DbHelper.query(conversationId,
                                new String[] {strings[4], strings[12]},
                                SqlUtils.joinIds(strings[4], serverIdToUnreceipt.keySet()),
                                null, null, null
                        );
                        // The try is the body of this if, so its finally closes the cursor only in
                        // the non-empty branch; the else-if closes an empty one.
                        if (cursor != null && cursor.getCount() > 0) try {
                            while (cursor.moveToNext()) {
                                long message_id = cursor.getLong(cursor.getColumnIndex(strings[4]));
                                int unreceipt_cnt = cursor.getInt(cursor.getColumnIndex(strings[12]));
                                // Stored counts replace the seeded 0 for ids that have a row.
                                serverIdToUnreceipt.put(message_id, unreceipt_cnt);
                            }
                        } finally {
                            cursor.close();
                        } else if (cursor != null) {
                            cursor.close();
                        }
                    }

                    Logger2.debug(strings[3], strings[26] + serverIdToUnreceipt);
                }

                List<MessageReceiptStatusChangeEvent.MessageReceiptMeta>
                        changedMessages = new ArrayList<MessageReceiptStatusChangeEvent.MessageReceiptMeta>();
                // One ContentValues is reused; every update puts the same two keys, so each put
                // replaces the previous meta's values.
                ContentValues values = new ContentValues();
                for (ReceiptMeta meta : metas) {
                    Logger2.debug(receiptStrings[1], receiptStrings[3] + meta.getServerMsgId() +
                            receiptStrings[2] + meta.getUnreceiptMtime() +
                            receiptStrings[0] + meta.getUnreceiptCnt() +
                            receiptStrings[6] + serverIdToUnreceipt.get(meta.getServerMsgId()));
                    // Only a strictly smaller incoming count counts as progress. The map is not
                    // refreshed after an update, so two metas for the same id are both compared
                    // with the originally stored count.
                    if (meta.getUnreceiptCnt() < serverIdToUnreceipt.get(meta.getServerMsgId())) {
                        values.put(receiptStrings[4], meta.getUnreceiptCnt());
                        values.put(receiptStrings[5], meta.getUnreceiptMtime());
                        // The change is reported from the meta's own values, independent of the
                        // Boolean this update returns.
                        updateMessageByServerId(conversationId, meta.getServerMsgId(), values);
                        MessageReceiptStatusChangeEvent.MessageReceiptMeta changedMsg =
                                new MessageReceiptStatusChangeEvent.MessageReceiptMeta(
                                        meta.getServerMsgId(), meta.getUnreceiptCnt(), meta.getUnreceiptMtime());
                        changedMessages.add(changedMsg);
                    }
                }

                return changedMessages;
            }
        });
    }

    /**
     * Looks up one message by local row id (strings[14]) and attaches targetInfo and
     * conversationType; returns null when the conversation or the row is missing.
     */
    public static InternalMessage getMessageById(int id, Object targetInfo, ConversationType conversationType, String conversationId) {
        if (!conversationExists(conversationId)) {
            Logger2.warn(strings[3], strings[2]);
            return null;
        }

        Cursor cursor = DbHelper.query(conversationId,
                null, SqlUtils.joinStrings(new String[] {strings[14]}),
                new String[] {String.valueOf(id)}, strings[1], null);

        return firstMessageFromCursor(cursor, conversationId, targetInfo, conversationType);
    }

    /**
     * Same lookup as getMessageById but matched on the server id column strings[4]; if several
     * rows share that id, the first row of the cursor wins.
     */
    public static InternalMessage getMessageByServerId(long serverId, Object targetInfo,
                                                 ConversationType conversationType, String conversationId) {
        if (!conversationExists(conversationId)) {
            Logger2.warn(strings[3], strings[2]);
            return null;
        }

        Cursor cursor = DbHelper.query(conversationId,
                null, SqlUtils.joinStrings(new String[] {strings[4]}),
                new String[]{String.valueOf(serverId)}, strings[1], null);

        return firstMessageFromCursor(cursor, conversationId, targetInfo, conversationType);
    }

    /**
     * Returns the first row as a message and closes the cursor in every branch. buildMessage
     * copies all columns into the message before the finally runs, so the result holds no
     * reference to the closed cursor.
     */
    private static InternalMessage firstMessageFromCursor(
            Cursor cursor, String conversationId,
            Object targetInfo, ConversationType conversationType
    ) {
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } else try {
            if (cursor.moveToFirst())
                return MessageDao.buildMessageWithContext(
                        conversationId, cursor, targetInfo, conversationType);
            else
                return null;
        } finally {
            cursor.close();
        }
    }

    public static InternalMessage getLatestMessage(Object targetInfo,
            ConversationType conversationType, String conversationId) {

        if (!conversationExists(conversationId)) {
            Logger2.warn(strings[3], strings[37]);
            return null;
        }

        // No selection is given, with strings[38] and an empty string as the last two query
        // arguments; only the first row of the result is kept.
        Cursor cursor = DbHelper.query(conversationId,
                null, null, null,
                strings[38], "");

        // firstMessageOrNull has the same body as firstMessageFromCursor, so a change to one has
        // to be mirrored in the other.
        return firstMessageOrNull(cursor, conversationId, targetInfo, conversationType);
    }

    /**
     * Turns the row at the cursor's current position into an InternalMessage; callers position the
     * cursor first. Besides reading, it may start two background writes: one that stores the SDK
     * app key when the row has none, and one that saves the content type and JSON when a row
     * stored with an unrecognized type was rebuilt into a known one.
     */
    private static InternalMessage buildMessage(String conversationId, Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        String contentType = cursor.getString(cursor.getColumnIndex(strings[10]));
        long serverTimestamp = cursor.getLong(cursor.getColumnIndex(strings[16]));
        long serverMessageId = cursor.getLong(cursor.getColumnIndex(strings[4]));
        int dbId = cursor.getInt(cursor.getColumnIndex(strings[14]));

        InternalMessage message;

        // Stays unknown when the stored name is not a constant of ContentType, since valueOf then
        // throws IllegalArgumentException.
        ContentType ct = ContentType.unknown;
        try {
            ct = ContentType.valueOf(contentType);
        } catch (IllegalArgumentException ignore) {
            // ignore no enum
        }

        // Unknown types are rebuilt from the raw payload column strings[21] by MessageFactory,
        // with server time and server id passed through; known types instead deserialize the JSON
        // column strings[8] for that type.
        if (ct == ContentType.unknown) {
            Logger2.info(strings[3], strings[6]);
            String content = cursor.getString(cursor.getColumnIndex(strings[21]));
            MessageDirect direct = MessageDirect.valueOf(
                    cursor.getString(cursor.getColumnIndex(strings[20])));
            message = MessageFactory.createMessage(content, direct, serverTimestamp, serverMessageId, 0, 0L, null, false);
        } else {
            message = new InternalMessage();
            final String content = cursor.getString(cursor.getColumnIndex(strings[8]));
            MessageContent c = MessageContent.fromJson(content, ct);
            message.setContent(c);
            message.setContentType(ct);
            message.setContentTypeName(contentType);
            message.setCreateTime(serverTimestamp);
            message.setServerMessageId(Long.valueOf(serverMessageId));
        }

        // Only the MessageFactory branch can produce null here; such a row yields no message.
        if (null == message) {
            // Ignore invalid message
            return null;
        }

        message.init();
        message.setId(dbId);
        message.setFromName(cursor.getString(cursor.getColumnIndex(strings[17])));
        message.setFromID(cursor.getString(cursor.getColumnIndex(strings[5])));
        message.setDirect(MessageDirect.valueOf(cursor.getString(cursor.getColumnIndex(strings[20]))));
        message.setStatus(MessageStatus.valueOf(cursor.getString(cursor.getColumnIndex(strings[7]))));
        message.setFlag(Integer.valueOf(cursor.getInt(cursor.getColumnIndex(strings[19]))));
        message.setHaveRead(cursor.getInt(cursor.getColumnIndex(strings[9])));
        message.setUnreceiptCnt(cursor.getInt(cursor.getColumnIndex(strings[12])));
        message.setUnreceiptMtime(cursor.getLong(cursor.getColumnIndex(strings[18])));
        // The anonymous TypeToken subclass keeps the List<Long> element type available at runtime
        // for the JSON decoder.
        List<Long> atList = IdListCodec.fromJson(cursor.getString(cursor.getColumnIndex(strings[11])),
                new TypeToken<List<Long>>() {});
        message.setAtList(atList);
        String appKey = cursor.getString(cursor.getColumnIndex(strings[15]));
        // TextUtils.isEmpty treats null and a zero-length string alike, so both get the app key
        // from JCoreInterface on the returned message.
        if (TextUtils.isEmpty(appKey)) {
            message.setFromAppKey(JCoreInterface.getAppKey());
            int id = message.getId();
            // When ConfigUtil reports the SDK as not initialized, the row itself is left
            // unchanged; the Task.forResult value is discarded.
            if (ConfigUtil.checkSdkInitialized(strings[13]) == false) {
                Task.forResult(false);
            } else {
                ContentValues values = new ContentValues();
                values.put(strings[15], JCoreInterface.getAppKey());
                // The existence check and the update inside AppKeyUpdater run after buildMessage
                // has returned, using the id captured above; nothing here waits for them.
                queryConversationExists(conversationId)
                        .continueWithTask(new AppKeyUpdater(conversationId, values, id));
            }
        } else {
            message.setFromAppKey(appKey);
        }

        // True only when the stored type name was not recognized but MessageFactory produced a
        // message with a known type. Example: a stored type name outside ContentType whose raw
        // payload parses to a known type; the type and its JSON are written back, so the next read
        // takes the JSON branch instead of rebuilding.
        if (ct == ContentType.unknown && message.getContentType() != ContentType.unknown) {
            int id = message.getId();
            ContentType contentType1 = message.getContentType();

            ContentValues values = new ContentValues();
            values.put(strings[10], contentType1.toString());

            // Two separate asynchronous updates, each with its own existence check; neither waits
            // for the other.
            updateMessage(conversationId, id, values);
            updateContent(conversationId, message.getId(), message.getContent());
        }
        return message;
    }

    /**
     * targetInfo and conversationType are not columns, so every query path passes them in here
     * after buildMessage; a null from buildMessage is passed on.
     */
    private static InternalMessage buildMessageWithContext(String conversationId,
            Cursor cursor, Object targetInfo, ConversationType conversationType) {
        InternalMessage message = MessageDao.buildMessage(conversationId, cursor);
        if (message == null) {
            return null;
        }

        message.setTargetInfo(targetInfo);
        message.setConversationType(conversationType);

        return message;
    }

    public static Boolean deleteAllMessages(String conversationId) {
        boolean success = false;
        if (conversationExists(conversationId)) {
            // Passing no selection and no arguments to DbHelper.delete targets every row of the
            // conversation; the result stays false when the conversation is missing.
            success = DbHelper.delete(conversationId, null, null);
        } else {
            Logger2.warn(strings[3], strings[29]);
        }

        return success;
    }

    /**
     * Stores one message unless a row with its server id already exists, and returns the row id as
     * a Long, also written into the message. Returns 0 and leaves the message id unchanged when
     * the conversation is missing. Example: server id 500 already stored at row 12 returns 12
     * without inserting; server id 0 skips the lookup and always inserts.
     */
    public static Long saveMessage(InternalMessage message, String conversationId) {
        ContentValues values = MessageDao.buildContentValues(message);
        long uri = 0;
        if (!conversationExists(conversationId)) {
            Logger2.warn(strings[3], strings[28]);
        } else {
            int dbId = 0;
            if (0 != message.getServerMessageId()) {
                dbId = getIdByServerMessageId(message.getServerMessageId(), conversationId);
            }

            if (0 == dbId) {
                uri = DbHelper.insert(conversationId, values);
            } else {
                // An existing row is not overwritten with the new values; only its id is reused.
                uri = dbId;
            }

            message.setId((int) uri);
        }

        return uri;
    }

    /**
     * Collects the server id column strings[4] from the rows of a raw query, in cursor order.
     * Returns an empty list when the conversation is missing or no rows match.
     */
    public static List<Long> getMessageIdList(int lastMessageId, String conversationId) {
        List<Long> list = new ArrayList<Long>();

        if (conversationExists(conversationId)) {
            // rawQuery gets no bound arguments, so the conversation id and lastMessageId become
            // part of the SQL text between strings[36], strings[35] and the end.
            Cursor cursor = DbHelper.rawQuery(strings[36] + conversationId + strings[35] + lastMessageId, null);

            if (cursor != null && cursor.getCount() > 0) {
                try {
                    while (cursor.moveToNext()) {
                        long serverId = cursor.getLong(cursor.getColumnIndex(strings[4]));
                        list.add(serverId);
                    }
                } finally {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }

        Logger2.debug(strings[3], strings[34] + lastMessageId + strings[33] + conversationId + strings[32] + list);
        return list;
    }

    /**
     * Adds one message per cursor row to the caller's list and returns that same list, closing the
     * cursor in every branch. The unchecked cast assumes T accepts an InternalMessage.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Message> List<T> appendMessages(Cursor cursor, List<T> messages,
            String conversationId, Object targetInfo, ConversationType conversationType) {
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return messages;
        } else try {
            // moveToNext advances from before the first row, so the loop visits every row in
            // cursor order.
            while (cursor.moveToNext()) {
                messages.add((T) MessageDao.buildMessageWithContext(conversationId, cursor, targetInfo, conversationType));
            }
            return messages;
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends all stored messages of the conversation to the given list; when the conversation is
     * missing the list comes back unchanged.
     */
    public static <T extends Message> List<T> getMessages(ArrayList<T> messages, Object targetInfo, ConversationType conversationType, String conversationId) {
        if (!conversationExists(conversationId)) {
            Logger2.warn(strings[3], strings[30]);
            return messages;
        }

        Cursor cursor = DbHelper.query(conversationId,
                null, null, null, strings[1], null);

        return appendMessages(cursor, messages, conversationId, targetInfo, conversationType);
    }

    /**
     * Builds raw SQL from strings[42], the conversation id, strings[41], the app key, strings[39],
     * limit, strings[40] and offset, then appends the resulting messages to the given list.
     */
    public static <T extends Message> List<T> getMessagesPage(ArrayList<T> messages, String appKey, int offset, int limit,
                                                  Object targetInfo, ConversationType conversationType, String conversationId) {
        if (!conversationExists(conversationId)) {
            Logger2.warn(strings[3], strings[43]);
            return messages;
        }

        // No values are bound, so appKey, limit and offset enter the SQL text exactly as given.
        Cursor cursor = DbHelper.rawQuery(strings[42]
                        + conversationId + strings[41]
                        + appKey + strings[39] + limit + strings[40] + offset, null);

        return appendMessages(cursor, messages, conversationId, targetInfo, conversationType);
    }

    /**
     * Writes the strings[16] column, which buildMessage reads as the server timestamp and uses as
     * the create time; runs synchronously and returns false when the conversation is missing.
     */
    public static boolean updateCreateTime(String conversationId, int id, long createTime) {
        ContentValues values = new ContentValues();
        values.put(strings[16], Long.valueOf(createTime));
        return updateMessageById(conversationId, id, values);
    }

    /**
     * Once set, getIdByServerMessageId can find this row, so a later saveMessage with the same
     * server id reuses it instead of inserting.
     */
    public static boolean updateServerMessageId(String conversationId, int id, Long serverMessageId) {
        ContentValues values = new ContentValues();
        values.put(strings[4], serverMessageId);
        return updateMessageById(conversationId, id, values);
    }

    // only a newer receipt state overwrites the stored one
    public static boolean updateUnreceipt(String conversationId, long serverMessageId, int unreceiptCnt,
                                          long unreceiptMtime) {
        // getUnreceiptMtime returns 0 for a missing row or conversation, so any positive time
        // passes. Equal times do not: stored 1000 and incoming 1000 return false. Unlike
        // updateReceiptStatus, which compares counts, this compares modification times.
        if (unreceiptMtime > getUnreceiptMtime(serverMessageId, conversationId)) {
            ContentValues values = new ContentValues();
            values.put(strings[12], Integer.valueOf(unreceiptCnt));
            values.put(strings[18], Long.valueOf(unreceiptMtime));
            return updateMessageByServerId(conversationId, serverMessageId, values);
        }
        return false;
    }

    /**
     * Reads the strings[18] time of the first row matching the server id; 0 when the conversation,
     * cursor or row is missing.
     */
    private static long getUnreceiptMtime(long serverMessageId, String conversationId) {
        long unreceiptMtime = 0L;
        if (conversationExists(conversationId)) {
            Cursor cursor = DbHelper.query(conversationId, new String[] {strings[18]},
                    SqlUtils.joinStrings(new String[] {strings[4]}),
                    new String[] {String.valueOf(serverMessageId)}, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                try {
                    if (cursor.moveToNext()) {
                        unreceiptMtime = cursor.getLong(cursor.getColumnIndex(strings[18]));
                    }
                } finally {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }

        Logger2.debug(strings[3], strings[45] + serverMessageId + strings[44] + unreceiptMtime);
        return unreceiptMtime;
    }

    /**
     * Maps each persisted InternalMessage field to its column; buildMessage reads the same keys
     * back, so a column added or renamed here must change there too. Direct, status, content type
     * and flag are dereferenced, so they must be non-null.
     */
    private static ContentValues buildContentValues(InternalMessage message) {
        ContentValues values = new ContentValues();
        values.put(strings[17], message.getFromName());
        values.put(strings[5], message.getFromID());
        values.put(strings[20], message.getDirect().toString());
        values.put(strings[11], IdListCodec.toJson(message.getAtList()));
        String contentKey;
        String contentJson;
        // Both branches use key strings[8]; custom content is cast to CustomContent so its own
        // toJson is called.
        if (ContentType.custom == message.getContentType()) {
            contentKey = strings[8];
            contentJson = ((CustomContent) message.getContent()).toJson();
        } else {
            contentKey = strings[8];
            contentJson = message.getContent().toJson();
        }
        values.put(contentKey, contentJson);
        values.put(strings[10], message.getContentType().toString());
        values.put(strings[7], message.getStatus().toString());
        values.put(strings[16], Long.valueOf(message.getCreateTime()));
        values.put(strings[15], message.getFromAppKey());
        values.put(strings[4], message.getServerMessageId());
        // rawContent feeds strings[21], the column buildMessage hands to MessageFactory when the
        // stored type is unknown.
        values.put(strings[21], message.rawContent);
        values.put(strings[19], Integer.valueOf(message.getFlag().intValue()));
        // Read state is stored as 1 or 0 and read back with getInt.
        values.put(strings[9], Integer.valueOf(message.haveRead() ? 1 : 0));
        values.put(strings[12], Integer.valueOf(message.getUnreceiptCnt()));
        values.put(strings[18], Long.valueOf(message.getUnreceiptMtime()));
        return values;
    }

    /**
     * Same behavior as firstMessageFromCursor: first row as a message or null, cursor closed in
     * every branch.
     */
    private static InternalMessage firstMessageOrNull(
            Cursor cursor, String conversationId,
            Object targetInfo, ConversationType conversationType
    ) {
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } else try {
            if (cursor.moveToFirst())
                return MessageDao.buildMessageWithContext(
                        conversationId, cursor, targetInfo, conversationType);
            else
                return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes by local row id (strings[14]); returns DbHelper.delete's result, or false when the
     * conversation is missing.
     */
    public static Boolean deleteMessageById(int msgId, String conversationId) {
        if (conversationExists(conversationId)) {
            return DbHelper.delete(conversationId, SqlUtils.joinStrings(new String[] {strings[14]}),
                    new String[] {String.valueOf(msgId)});
        } else {
            Logger2.warn(strings[3], strings[31]);
        }

        return false;
    }

    /**
     * Synchronous update by row id matching on strings[14]; updateMessage does the same
     * asynchronously with its own selection text.
     */
    private static Boolean updateMessageById(String conversationId, int id, ContentValues values) {
        if (conversationExists(conversationId)) {
            return DbHelper.update(conversationId, values, SqlUtils.joinStrings(new String[] {strings[14]}),
                    new String[] {String.valueOf(id)});
        } else {
            Logger2.warn(strings[3], strings[24]);
        }
        return false;
    }

    /**
     * Same as updateMessageById but matches the server id column strings[4]; the receipt updates
     * use it because they only know server ids.
     */
    private static Boolean updateMessageByServerId(String conversationId, long serverMessageId,
                                                 ContentValues values) {
        if (conversationExists(conversationId)) {
            return DbHelper.update(conversationId, values,
                    SqlUtils.joinStrings(new String[] {strings[4]}),
                    new String[] {String.valueOf(serverMessageId)});
        } else {
            Logger2.warn(strings[3], strings[24]);
        }
        return false;
    }

    /**
     * Runs strings[23] followed by the conversation id as one statement on the whole conversation;
     * nothing runs when it does not exist.
     */
    public static void deleteConversation(String conversationId) {
        if (conversationExists(conversationId)) {
            DbHelper.execSQL(strings[23] + conversationId);
        } else {
            Logger2.warn(strings[3], strings[22]);
        }
    }

    /**
     * Closes the cursor in both branches and reports whether it had at least one row; a null
     * cursor counts as no rows.
     */
    private static boolean hasRows(Cursor cursor) {
        Boolean exists = false;
        if (cursor != null && cursor.getCount() > 0) {
            exists = true;
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exists;
    }

    /**
     * Writes the content JSON and the content type name together, so buildMessage takes the JSON
     * branch for that type on the next read.
     */
    public static boolean updateContentAndType(String conversationId, int identifier, MessageContent content) {
        ContentValues values = new ContentValues();
        values.put(strings[8], content.toJson());
        values.put(strings[10], String.valueOf(content.getContentType()));

        return updateMessageById(conversationId, identifier, values);
    }

    /**
     * Synchronous variant of updateStatus: same column, but the result is returned directly rather
     * than as a Task.
     */
    public static boolean updateStatusFlag(String conversationId, int messageId, MessageStatus status) {
        ContentValues values = new ContentValues();
        values.put(strings[7], status.toString());

        return updateMessageById(conversationId, messageId, values);
    }

    /**
     * Existence test run before most reads and writes: a raw query of strings[0] followed by the
     * id, true when it returns any row. Each call issues its own query.
     */
    public static Boolean conversationExists(String conversationId) {
        Cursor cursor = DbHelper.rawQuery(strings[0] + conversationId + "", null);
        return hasRows(cursor);
    }

    /**
     * Same test as conversationExists, run through DbHelper.rawQueryAsync; the continuation maps
     * the finished cursor to a Boolean and closes it.
     */
    private static Task<Boolean> queryConversationExists(String conversationId) {
        return DbHelper.rawQueryAsync(strings[0] + conversationId + "", null)
                .continueWith(new Continuation<Cursor, Boolean>() {
                    @Override
                    public Boolean then(Task<Cursor> task) throws Exception {
                        final Cursor cursor = task.getResult();
                        return hasRows(cursor);
                    }
                });
    }

    /**
     * Column names, selection texts, SQL fragments and log texts, looked up by index throughout
     * this class; the slot order set by the static block below must not change.
     */
    private static final String[] strings;
    static {
        // Each pass of the outer loop XORs every char of the current string with a mask chosen by
        // its position mod 5, interns the result and stores it in array[count1]. Example: the char
        // at position 7 uses the third mask, since 7 mod 5 is 2.
        String[] array = new String[46];
        String time = "";
        int count1 = 0;
        int count2 = -1;
        int limit;
        decoding:
        do {
            char[] data = time.toCharArray();
            limit = data.length;
            int index = 0;
            do {
                char theChar = data[index];
                char mask;
                switch (index % 5) {
                    case 0:
                        mask = 115;
                        break;
                    case 1:
                        mask = 10;
                        break;
                    case 2:
                        mask = 40;
                        break;
                    case 3:
                        mask = 20;
                        break;
                    default:
                        mask = 99;
                        break;
                }
                data[index] = (char) (theChar ^ mask);
                index++;
            } while (limit > index);
            // intern makes equal decoded strings share one instance.
            time = new String(data).intern();
            // count2 numbers the pass: the default case handles the first pass and fills slot 0,
            // case k fills slot k + 1, and case 44 fills slot 45, publishes the array and leaves
            // the labeled loop. Some cases set count1 to an explicit number instead of
            // incrementing; in each it equals the next slot, e.g. case 28 fills slot 29 and sets
            // 30.
            switch (count2) {
                case 0:
                    array[count1] = time;
                    count2 = 1;
                    count1++;
                    time = "";
                    break;
                case 1:
                    array[count1] = time;
                    count2 = 2;
                    count1++;
                    time = "";
                    break;
                case 2:
                    array[count1] = time;
                    count2 = 3;
                    count1++;
                    time = "";
                    break;
                case 3:
                    array[count1] = time;
                    count2 = 4;
                    count1++;
                    time = "";
                    break;
                case 4:
                    array[count1] = time;
                    count2 = 5;
                    count1++;
                    time = "";
                    break;
                case 5:
                    array[count1] = time;
                    count2 = 6;
                    count1++;
                    time = "";
                    break;
                case 6:
                    array[count1] = time;
                    count2 = 7;
                    count1++;
                    time = "";
                    break;
                case 7:
                    array[count1] = time;
                    count2 = 8;
                    count1++;
                    time = "";
                    break;
                case 8:
                    array[count1] = time;
                    count2 = 9;
                    count1++;
                    time = "";
                    break;
                case 9:
                    array[count1] = time;
                    count2 = 10;
                    count1++;
                    time = "";
                    break;
                case 10:
                    array[count1] = time;
                    count2 = 11;
                    count1++;
                    time = "";
                    break;
                case 11:
                    array[count1] = time;
                    count2 = 12;
                    count1++;
                    time = "";
                    break;
                case 12:
                    array[count1] = time;
                    count2 = 13;
                    count1++;
                    time = "";
                    break;
                case 13:
                    array[count1] = time;
                    count2 = 14;
                    count1++;
                    time = "";
                    break;
                case 14:
                    array[count1] = time;
                    count2 = 15;
                    count1++;
                    time = "";
                    break;
                case 15:
                    array[count1] = time;
                    count2 = 16;
                    count1++;
                    time = "";
                    break;
                case 16:
                    array[count1] = time;
                    count2 = 17;
                    count1++;
                    time = "";
                    break;
                case 17:
                    array[count1] = time;
                    count2 = 18;
                    count1++;
                    time = "";
                    break;
                case 18:
                    array[count1] = time;
                    count2 = 19;
                    count1++;
                    time = "";
                    break;
                case 19:
                    array[count1] = time;
                    count2 = 20;
                    count1++;
                    time = "";
                    break;
                case 20:
                    array[count1] = time;
                    count2 = 21;
                    count1++;
                    time = "";
                    break;
                case 21:
                    array[count1] = time;
                    count2 = 22;
                    count1++;
                    time = "";
                    break;
                case 22:
                    array[count1] = time;
                    count2 = 23;
                    count1++;
                    time = "";
                    break;
                case 23:
                    array[count1] = time;
                    count2 = 24;
                    count1++;
                    time = "";
                    break;
                case 24:
                    array[count1] = time;
                    count2 = 25;
                    count1++;
                    time = "";
                    break;
                case 25:
                    array[count1] = time;
                    count2 = 26;
                    count1++;
                    time = "";
                    break;
                case 26:
                    array[count1] = time;
                    count2 = 27;
                    count1++;
                    time = "";
                    break;
                case 27:
                    array[count1] = time;
                    count2 = 28;
                    count1++;
                    time = "";
                    break;
                case 28:
                    array[count1] = time;
                    count2 = 29;
                    count1 = 30;
                    time = "";
                    break;
                case 29:
                    array[count1] = time;
                    count2 = 30;
                    count1 = 31;
                    time = "";
                    break;
                case 30:
                    array[count1] = time;
                    count2 = 31;
                    count1 = 32;
                    time = "";
                    break;
                case 31:
                    array[count1] = time;
                    count2 = 32;
                    count1 = 33;
                    time = "";
                    break;
                case 32:
                    array[count1] = time;
                    count2 = 33;
                    count1 = 34;
                    time = "";
                    break;
                case 33:
                    array[count1] = time;
                    count2 = 34;
                    count1 = 35;
                    time = "";
                    break;
                case 34:
                    array[count1] = time;
                    count2 = 35;
                    count1 = 36;
                    time = "";
                    break;
                case 35:
                    array[count1] = time;
                    count2 = 36;
                    count1 = 37;
                    time = "";
                    break;
                case 36:
                    array[count1] = time;
                    count2 = 37;
                    count1 = 38;
                    time = "";
                    break;
                case 37:
                    array[count1] = time;
                    count2 = 38;
                    count1++;
                    time = "";
                    break;
                case 38:
                    array[count1] = time;
                    count2 = 39;
                    count1 = 40;
                    time = "";
                    break;
                case 39:
                    array[count1] = time;
                    count2 = 40;
                    count1 = 41;
                    time = "";
                    break;
                case 40:
                    array[count1] = time;
                    count2 = 41;
                    count1 = 42;
                    time = "";
                    break;
                case 41:
                    array[count1] = time;
                    count2 = 42;
                    count1 = 43;
                    time = "";
                    break;
                case 42:
                    array[count1] = time;
                    count2 = 43;
                    count1 = 44;
                    time = "";
                    break;
                case 43:
                    array[count1] = time;
                    count2 = 44;
                    count1 = 45;
                    time = "";
                    break;
                case 44:
                    array[count1] = time;
                    // The final field is assigned only here, after all 46 slots are filled.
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

    // strings of the transaction in saveMessages
    private static final String[] saveMessagesStrings;
    static {
        // Three-slot table built the same way with its own five masks: the default case fills slot
        // 0, case 0 slot 1, and case 1 fills slot 2 and publishes the array.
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
                        mask = 52;
                        break;
                    case 1:
                        mask = 11;
                        break;
                    case 2:
                        mask = 19;
                        break;
                    case 3:
                        mask = 70;
                        break;
                    default:
                        mask = 125;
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
                    saveMessagesStrings = array;
                    break decoding;
                default:
                    array[count1] = time;
                    count2 = 0;
                    count1++;
                    time = "";
            }
        } while (true);
    }

    // strings of the continuation in updateMessage
    private static final String[] updateMessageStrings;
    static {
        // Same three-slot scheme as saveMessagesStrings but with different masks; updateMessage
        // uses slot 2 as its selection and slots 0 and 1 for its warning.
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
                        mask = 124;
                        break;
                    case 1:
                        mask = 58;
                        break;
                    case 2:
                        mask = 105;
                        break;
                    case 3:
                        mask = 81;
                        break;
                    default:
                        mask = 77;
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
                    updateMessageStrings = array;
                    break decoding;
                default:
                    array[count1] = time;
                    count2 = 0;
                    count1++;
                    time = "";
            }
        } while (true);
    }

    // strings of the transaction in updateReceiptStatus
    private static final String[] receiptStrings;
    static {
        // Seven slots: the default case fills slot 0, cases 0 through 5 fill slots 1 through 6,
        // and case 5 publishes the array. Slots 4 and 5 are the column keys updateReceiptStatus
        // writes; the others go into its debug line.
        String[] array = new String[7];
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
                        mask = 64;
                        break;
                    case 1:
                        mask = 6;
                        break;
                    case 2:
                        mask = 31;
                        break;
                    case 3:
                        mask = 76;
                        break;
                    default:
                        mask = 29;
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
                    count2 = 2;
                    count1++;
                    time = "";
                    break;
                case 2:
                    array[count1] = time;
                    count2 = 3;
                    count1++;
                    time = "";
                    break;
                case 3:
                    array[count1] = time;
                    count2 = 4;
                    count1++;
                    time = "";
                    break;
                case 4:
                    array[count1] = time;
                    count2 = 5;
                    count1++;
                    time = "";
                    break;
                case 5:
                    array[count1] = time;
                    // Assigned only after slot 6 holds its string.
                    receiptStrings = array;
                    break decoding;
                default:
                    array[count1] = time;
                    count2 = 0;
                    count1++;
                    time = "";
            }
        } while (true);
    }
}
