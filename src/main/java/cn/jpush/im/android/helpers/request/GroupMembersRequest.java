/*
 * Folds group membership events from a sync into pending added and removed member sets, then
 * updates the stored member list and turns the events into offline notification messages for the
 * group conversation. handleSyncResult orders the events by event id and updates removedMemberIds,
 * addedMemberIds, lastSyncTime and groupInfoChanged. startSync then fetches user names for every
 * affected uid before calling refreshGroupMembers. That method either fetches full group info from
 * the server or merges the pending sets into the locally stored ids; it then saves the events,
 * posts offline events and reports through the callback. The instance carries state between these
 * calls, so handleSyncResult must run before startSync.
 */
package cn.jpush.im.android.helpers.request;

import android.content.ContentValues;

import cn.jpush.im.android.Session;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.dao.ConversationManager;
import cn.jpush.im.android.dao.GroupEventStore;
import cn.jpush.im.android.dao.GroupMemberStore;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.entity.Conversation;
import cn.jpush.im.android.internal.GroupEventContent;
import cn.jpush.im.android.proto.model.event.GroupEventInfo;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.util.ConfigUtil;
import cn.jpush.im.android.util.ConversationSync;
import cn.jpush.im.android.util.IdListCodec;
import cn.jpush.im.android.util.Logger2;
import cn.jpush.im.android.util.SqlUtils;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class GroupMembersRequest extends Request2 {
   private static final String[] STRINGS = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
   private static final String tag = GroupMembersRequest.class.getSimpleName();
   /**
    * Uids that left or were removed, in insertion order; a later add event for the same uid takes
    * it out of this set again.
    */
   private final Set<Long> removedMemberIds = new LinkedHashSet();
   private final Set<Long> addedMemberIds = new LinkedHashSet();
   /**
    * Read from the description of the latest exit or removal event; while it stays zero, the
    * stored sync-time field is left unchanged.
    */
   private long lastSyncTime = 0L;
   private boolean groupInfoChanged = false;

   // XORs every character with the class key, one key value per position
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      do {
         int key;
         switch(index % 5) {
         case 0:
            key = 40;
            break;
         case 1:
            key = 58;
            break;
         case 2:
            key = 92;
            break;
         case 3:
            key = 47;
            break;
         default:
            key = 6;
         }
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      } while(index < chars.length);
      return new String(chars).intern();
   }

   /**
    * Builds one notification message per event for the group conversation and posts them together
    * in a single OfflineMessageEvent. When there is no conversation and the count is zero, a
    * conversation is created first. A non-zero count ends the method without posting anything. A
    * conversation created here is deleted again if no event produced a message.
    */
   private static void postOfflineEvents(long groupId, List<GroupEventInfo> events) {
      Conversation conversation = ConversationManager.getInstance().getGroupConversation(groupId);
      int status = GroupMemberStore.countByField(groupId, STRINGS[2]);
      boolean existed = true;
      if(conversation == null && status == 0) {
         conversation = ConversationManager.getInstance().createConversation(ConversationType.group, String.valueOf(groupId), "", null, 0L);
         existed = false;
      }

      if(conversation == null || status != 0) {
         return;
      }

      ArrayList<Message> messages = new ArrayList();
      List<Long> memberIds = GroupMemberStore.getGroupMemberIds(groupId);
      Iterator eventIterator = events.iterator();

      while(eventIterator.hasNext()) {
         GroupEventInfo event = (GroupEventInfo)eventIterator.next();
         List<Long> uids = event.getMemberUids();
         // This copy lets uids with unknown names be dropped while the original list is iterated;
         // uid 0 is skipped, so it stays in the copy but gets no name.
         ArrayList<Long> knownUids = new ArrayList(uids);
         ArrayList<String> userNames = new ArrayList();
         Iterator uidIterator = uids.iterator();

         // users whose name cannot be resolved are left out of the notification
         while(uidIterator.hasNext()) {
            Long uid = (Long)uidIterator.next();
            if(0L != uid.longValue()) {
               if(ConversationSync.getUserName(uid.longValue()) == null) {
                  knownUids.remove(uid);
               } else {
                  userNames.add(ConversationSync.getUserName(uid.longValue()));
               }
            }
         }

         // Type 12 needs no member names, so it goes ahead even with no resolved uids; other types
         // with no known uid are only logged.
         if(12 == event.getEventType() || !knownUids.isEmpty()) {
            GroupEventContent content;
            switch(event.getEventType()) {
            case 9:
               content = GroupEventContent.create(groupId, event.getFromUid(), EventNotificationContent.EventNotificationType.group_member_exit, knownUids, userNames, memberIds);
               break;
            case 10:
               content = GroupEventContent.create(groupId, event.getFromUid(), EventNotificationContent.EventNotificationType.group_member_added, knownUids, userNames, memberIds);
               break;
            case 11:
               content = GroupEventContent.create(groupId, event.getFromUid(), EventNotificationContent.EventNotificationType.group_member_removed, knownUids, userNames, memberIds);
               break;
            case 12:
               content = new GroupEventContent(groupId, event.getFromUid(), EventNotificationContent.EventNotificationType.group_info_updated, (String)null, (String)null, false, (String)null);
               break;
            default:
               // Unknown event types produce no message, and continue moves straight to the next
               // event.
               continue;
            }

            if(content != null) {
               messages.add(conversation.createOfflineMessage(content, "", STRINGS[0], "", event.getEventId(), event.getCtime(), ""));
            }
         } else {
            Logger2.debug(tag, STRINGS[1] + event.getEventType());
         }
      }

      if(!messages.isEmpty()) {
         EventBus.getDefault().post(new OfflineMessageEvent(conversation, messages));
      } else if(!existed) {
         JMessageClient.deleteGroupConversation(groupId);
      }

   }

   /**
    * A full refresh fetches group info from the server and stores and posts the events only when
    * that call succeeds, passing the server code on to the callback. Otherwise the stored member
    * list is merged locally as stored ids plus added ids minus removed ids. For example, stored
    * [1,2], added [3] and removed [2] gives [1,3].
    */
   private void refreshGroupMembers(final long groupId, final List<GroupEventInfo> events, boolean fullRefresh, final BasicCallback callback) {
      long syncTime = this.lastSyncTime;
      if(fullRefresh) {
         (new GetGroupInfoTask(groupId, new GetGroupInfoCallback(false) {
            @Override
            public final void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo) {
               if(responseCode == 0) {
                  GroupEventStore.getInstance().addEvents(groupId, events);
                  GroupMembersRequest.postOfflineEvents(groupId, events);
               }

               ConfigUtil.postCallback(callback, responseCode, responseMessage);
            }
         }, true, false, false)).execute();
      } else {
         // Changed group info is fetched in the background with no callback; the member merge
         // below does not wait for it.
         if(this.groupInfoChanged) {
            (new GetGroupInfoTask(groupId, (GetGroupInfoCallback)null, false, false)).execute();
         }

         LinkedHashSet mergedIds = new LinkedHashSet();
         List memberIds = GroupMemberStore.getGroupMemberIds(groupId);
         // With no stored member list nothing is written, but the events are still saved and
         // posted below.
         if(memberIds != null) {
            mergedIds.addAll(memberIds);
            mergedIds.addAll(this.addedMemberIds);
            mergedIds.removeAll(this.removedMemberIds);
            // The stored list is refilled in place with the merged order, so the same list is both
            // encoded for the database and passed to the conversation manager.
            memberIds.clear();
            memberIds.addAll(mergedIds);
            ContentValues values = new ContentValues();
            if(0L != syncTime) {
               values.put(STRINGS[10], Long.valueOf(syncTime));
            }

            values.put(STRINGS[11], IdListCodec.encode(memberIds));
            // Conversation members are updated only when the database update reports success.
            if(GroupMemberStore.updateGroupById(groupId, values)) {
               ConversationManager.getInstance().updateGroupMembers(groupId, memberIds);
            }
         }

         GroupEventStore.getInstance().addEvents(groupId, events);
         postOfflineEvents(groupId, events);
         // The incremental path reports code 0 to the callback whether or not the member update
         // was written.
         ConfigUtil.postCallback(callback, 0, STRINGS[12]);
      }

   }

   @Override
   protected final void handleSyncResult(String eventSource, List<GroupEventInfo> events, int eventCount, boolean isMember) {
      long myUid = Session.getMyUid();
      TreeMap orderedEvents = new TreeMap();
      Iterator eventIterator = events.iterator();

      while(eventIterator.hasNext()) {
         GroupEventInfo event = (GroupEventInfo)eventIterator.next();
         orderedEvents.put(event.getEventId(), event);
      }

      Iterator orderedIterator = orderedEvents.values().iterator();

      while(orderedIterator.hasNext()) {
         GroupEventInfo event = (GroupEventInfo)orderedIterator.next();
         Logger2.debug(tag, STRINGS[7] + event.getCtime() + STRINGS[4] + event.getExtra() + STRINGS[3] + event.getEventType() + STRINGS[8] + event.getMemberUids());
         List<Long> uids = event.getMemberUids();
         switch(event.getEventType()) {
         case 9:
         case 11:
            this.removedMemberIds.addAll(uids);
            this.addedMemberIds.removeAll(uids);
            // Only exit and removal events move lastSyncTime, and a later one overwrites an
            // earlier one.
            this.lastSyncTime = SqlUtils.parseLongFromJson(event.getDescription().toStringUtf8());
            break;
         case 10:
            this.removedMemberIds.removeAll(uids);
            this.addedMemberIds.addAll(uids);
            break;
         case 12:
            this.groupInfoChanged = true;
         }
      }

      // A pending add of the current user counts as membership in the state logged below.
      if(this.addedMemberIds.contains(Long.valueOf(myUid))) {
         isMember = true;
      }

      Logger2.debug(tag, STRINGS[6] + this.addedMemberIds + STRINGS[5] + this.removedMemberIds + STRINGS[9] + isMember);
   }

   @Override
   protected final void startSync(final List<GroupEventInfo> events, final boolean fullRefresh, final BasicCallback callback) {
      // Names of every added or removed uid are fetched before the refresh, which later looks them
      // up through ConversationSync; a failed fetch ends the sync with the server code and
      // refreshes nothing.
      ArrayList uids = new ArrayList(this.addedMemberIds);
      uids.addAll(this.removedMemberIds);
      // The group id comes from the first event, so events must not be empty, and every event is
      // handled as part of that group.
      final long groupId = ((GroupEventInfo)events.get(0)).getGid();
      if(!uids.isEmpty()) {
         ConversationSync.fetchUserNames((List)uids, new ConversationSync.UserNamesCallback() {
            @Override
            public final void gotResult(int responseCode, String responseMessage, List<String> userNames) {
               if(responseCode != 0) {
                  ConfigUtil.postCallback(callback, responseCode, responseMessage);
               } else {
                  GroupMembersRequest.this.refreshGroupMembers(groupId, events, fullRefresh, callback);
               }

            }
         });
      } else {
         this.refreshGroupMembers(groupId, events, fullRefresh, callback);
      }

   }
}
