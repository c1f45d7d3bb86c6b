/*
 * Turns incoming message envelopes into parsed messages, fetches media for image and voice
 * messages, then updates conversations, posts message events and shows system notifications.
 * Single messages take the path asyncReceive, receiveMessage, handleMediaMessage or
 * enqueueMessage, then processMessage and showNotification; batches enter through notifyMessages
 * instead. While the notifier is stopped, enqueueMessage parks messages in a queue that start()
 * drains on a new thread and stop() clears. Notification ids and PendingIntent request codes are
 * both the hash of target ID plus app key, so a newer notification for a conversation replaces the
 * older one.
 */
package cn.jpush.im.android.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.im.android.ContextHolder;
import cn.jpush.im.android.Session;
import cn.jpush.im.android.task.Task;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.entity.Conversation;
import cn.jpush.im.android.entity.GroupTargetInfo;
import cn.jpush.im.android.entity.InternalMessage;
import cn.jpush.im.android.entity.UserEntity;
import cn.jpush.im.android.protocol.packet.ProtoGroup.Member;
import cn.jpush.im.android.protocol.packet.ProtoWrapper.Body;
import cn.jpush.im.android.protocol.packet.ProtoWrapper.Envelope;
import cn.jpush.im.android.dao.ConversationManager;
import cn.jpush.im.android.dao.GroupMemberStore;
import cn.jpush.im.android.dao.UserCache;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.GetGroupMembersTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;
import cn.jpush.im.android.upload.MediaDownloader;
import cn.jpush.im.android.util.ConfigUtil;
import cn.jpush.im.android.util.Logger2;
import cn.jpush.im.android.util.MessageFactory;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageNotifier {
	/**
	 * Lookup table for log tags, log texts, intent actions and extra keys, built once at class
	 * load by decode with five masks.
	 */
	private static final String[] STRINGS = decode(new String[] {
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "" },
			34, 40, 59, 33, 110);
	/**
	 * Created lazily by getInstance, which is synchronized so only one instance is ever built.
	 */
	private static MessageNotifier instance;
	/**
	 * True between start and stop; enqueueMessage reads it to choose between queueing and
	 * processing at once.
	 */
	private AtomicBoolean started = new AtomicBoolean(false);

	/**
	 * Time in milliseconds of the last notification allowed to keep its sound, vibration and light
	 * flags; showNotification compares against it.
	 */
	private long lastNotifyTime = 0;
	private MessageQueue messageQueue = new MessageQueue();
	private NotificationManager notificationManager;
	private ApplicationInfo appInfo;

	/**
	 * Reads ContextHolder.context, so that context must be set before the first getInstance call.
	 */
	private MessageNotifier() {
		notificationManager = (NotificationManager) ContextHolder.context
				.getSystemService(STRINGS[39]);
		appInfo = ContextHolder.context.getApplicationInfo();

	}

	/**
	 * 每个字符按其位置循环与五个掩码之一做异或
	 */
	private static String[] decode(String[] encoded, int mask0, int mask1,
			int mask2, int mask3, int mask4) {
		// The result has the same length and order as the input; each character is XORed with the
		// mask picked by its position modulo 5, so position 7 uses mask2 and position 10 uses
		// mask0.
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 5) {
				case 0:
					mask = mask0;
					break;
				case 1:
					mask = mask1;
					break;
				case 2:
					mask = mask2;
					break;
				case 3:
					mask = mask3;
					break;
				default:
					mask = mask4;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
				pos++;
			} while (pos < chars.length);
			// Interning lets equal decoded strings share one instance.
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

	public synchronized static MessageNotifier getInstance() {
		if (null == instance) {
			instance = new MessageNotifier();
		}
		return instance;
	}

	public static void postMessageEvent(Message message) {
		// Code 0 event on the default EventBus; processMessage calls this only when sync is true.
		MessageEvent event = new MessageEvent(0, STRINGS[9],
				message);
		EventBus.getDefault().post(event);
	}

	public final void cancelNotification(String targetID, String targetAppKey) {
		// Null IDs are ignored; otherwise the id matches the one showNotification posts with, so
		// only that conversation's notification is removed.
		if (targetID == null || targetAppKey == null) {
			return;
		}
		notificationManager.cancel((targetID + targetAppKey).hashCode());
	}

	public final void stop() {
		// Clearing the flag makes later messages queue again, and clearing the queue drops any
		// that were waiting.
		notificationManager.cancelAll();
		started.set(false);
		messageQueue.clear();
	}

	public final void start() {
		started.set(true);
		if (started.get()) {
			Logger2.d(STRINGS[0], STRINGS[10] + messageQueue.size);

			// Draining runs on its own thread so start() returns at once; each queued message is
			// processed with the notify and sync flags stored when it was queued.
			new Thread(new Runnable() {
				private final String[] texts = decode(new String[] { "", "" },
						91, 48, 74, 111, 55);

				@Override
				public void run() {
					while (messageQueue.hasMessages()) {
						Logger2.d(texts[1], texts[0] + messageQueue.size);
						// The queue hands back Object, so the cast assumes only PendingMessage
						// instances are ever offered, as enqueueMessage does.
						PendingMessage pm = (PendingMessage) messageQueue.poll();
						processMessage(pm.message, pm.notifyFlag, pm.syncFlag);
					}
				}
			}).start();
		}
	}

	private void enqueueMessage(InternalMessage message, boolean sync) {
		// Queued messages are always stored with notify true; when started, the message is
		// processed on the caller's thread, also with notify true.
		if (!started.get()) {
			Logger2.d(STRINGS[0], STRINGS[2] + messageQueue.size);
			messageQueue.offer(new PendingMessage(message, sync));
		} else {
			Logger2.d(STRINGS[0], STRINGS[1]);
			processMessage(message, true, sync);
		}
	}

	public final void asyncReceive(final Envelope envelope, final int uiLinkVS) {
		// 在后台任务中处理收到的消息
		Task.call(new Callable<Object>() {
			public Object call() throws Exception {
				receiveMessage(envelope, uiLinkVS);
				return null;
			}
		});
	}

	private InternalMessage receiveMessage(Envelope envelope, int uiLinkVS) {
		// When the user-id check fails, nothing is parsed, queued or notified and null is
		// returned.
		if (!ConfigUtil.checkUserId(STRINGS[4])) {
			Logger2.ww(STRINGS[0], STRINGS[6]);
			return null;
		}
		Body body = envelope.getBody();
		Logger2.d(STRINGS[0], STRINGS[5] + body.getPayload().toStringUtf8());
		Logger2.d(STRINGS[0], STRINGS[8] + envelope.getHeader().getSource() + STRINGS[3] + envelope.getHeader().getTarget() + STRINGS[7] + envelope.getHeader().getSeq());

		InternalMessage message = (InternalMessage) MessageFactory.parseMessage(
				envelope, uiLinkVS);

		// Image and voice messages are handed to the downloader, whose callback enqueues them
		// later; every other type is enqueued now with sync true.
		if (!handleMediaMessage(message, true, true, false)) {
			enqueueMessage(message, true);
		}

		return message;
	}

	/**
	 * 图片和语音消息先下载媒体文件，下载完成后再继续处理；返回是否为此类媒体消息
	 */
	private boolean handleMediaMessage(InternalMessage message,
			boolean needNotify, boolean needSync, boolean onlyThumb) {
		// Returns true only for image and voice content, after starting their download; onlyThumb
		// is passed straight to the downloader.
		MediaDownloader dlr = new MediaDownloader();
		switch (message.getContentType()) {
		case image:
			dlr.downloadThumbnail(message, new MediaDownloadCallback(message,
					needNotify, needSync), onlyThumb);
			break;
		case voice:
			dlr.downloadVoice(message, new MediaDownloadCallback(message,
					needNotify, needSync), onlyThumb);
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * Parses a batch of envelopes and returns the parsed list; at most one notification is
	 * requested for the whole batch, at its last message.
	 */
	public final Collection<InternalMessage> notifyMessages(long conversationId,
			List<Envelope> envelopes, Map<Long, Member> groupMembers,
			Collection<Long> ecnTargetUserIds, Collection<Long> notifyTargets) {

		if (!ConfigUtil.checkUserId(STRINGS[11])) {
			Logger2.ww(STRINGS[0], STRINGS[12]);
			return null;
		}

		final List<InternalMessage> messages = MessageFactory.parseMessages(
				conversationId, envelopes, groupMembers, ecnTargetUserIds,
				notifyTargets);
		if (messages == null)
			return null;

		Object objs[] = messages.toArray();
		// 该变量用于判断是否需要通知用户
		boolean hasEcnTarget = !ecnTargetUserIds.isEmpty();

		int len = objs.length;
		InternalMessage message;
		InternalMessage notificationMessage = null;
		boolean needHandleMedia;
		boolean needNotify;
		for (int i = 0; i < len; i++) {
			message = (InternalMessage) objs[i];
			// Tracks the latest message so far whose config shows a notification; it stays null if
			// none does.
			if (message.getNotificationConfig().isShowNotification()) {
				notificationMessage = message;
			}
			// 消息超过20条时，只处理最后20条中的媒体消息
			needHandleMedia = false;
			// Only the last 20 messages may download media: with 25 messages, indexes 0 to 4 are
			// skipped because 25 - 20 = 5 is greater than i, and indexes 5 to 24 are checked.
			if (len > 20 && len - 20 > i) {
				needHandleMedia = false;
			} else if (message.getContent() instanceof MediaContent) {
				needHandleMedia = true;
			}

			needNotify = false;
			// Only the final index can trigger notification.
			if (len - 1 == i) {
				needNotify = true;
			}
			if (needHandleMedia) {
				// Media messages download thumbnails only, with sync false; the callback enqueues
				// them only when this is the last message and hasEcnTarget is true.
				handleMediaMessage(message, hasEcnTarget && needNotify, false,
						true);
			} else {
				if (hasEcnTarget && needNotify) {
					// The enqueued message is the latest with notifications shown, which may be an
					// earlier message or null; processMessage returns early on null.
					enqueueMessage(notificationMessage, false);
				}
			}
		}
		return messages;
	}

	public final void notifyIfNeeded(InternalMessage message) {
		if (null != message) {
			showNotification(message);
		}
	}

	private void showNotification(InternalMessage message) {
		// Session state 1 suppresses the notification entirely.
		boolean appBackground = 1 == Session.getState();

		boolean notifyForUser = false;
		String cid = null;
		// Single chats key on target ID plus app key, groups on target ID alone; the key is
		// compared with ContextHolder.currentId so the open conversation gets no notification.
		if (ConversationType.single == message.getTargetType()) {
			cid = message.getTargetID() + message.getTargetAppKey();
			UserInfo tu = (UserInfo) message.getTargetInfo();
			// A no-disturb value of 1 on the user or group suppresses the notification.
			notifyForUser = (1 == tu.getNoDisturb()) ? true : false;
		} else {
			cid = message.getTargetID();
			GroupInfo g = (GroupInfo) message.getTargetInfo();
			notifyForUser = (1 == g.getNoDisturb()) ? true : false;
		}

		boolean showNotification = true;
		if (message.getNotificationConfig() != null) {
			showNotification = message.getNotificationConfig()
					.isShowNotification();
		}
		boolean isCurrentConversation = cid.equals(ContextHolder.currentId);
		// The top bit of the session notify flags suppresses every notification.
		boolean inNotifyList = (Session.getNotifyFlags() & 0x80000000) != 0;

		boolean isCustom = message.getContentType() == ContentType.custom;
		boolean notifyCustom = (message.getNotificationConfig() != null)
				&& message.getNotificationConfig()
						.isCustomNotficationEnabled();
		// Custom content notifies only when its config enables custom notification.
		if (!appBackground && !notifyForUser && showNotification
				&& !isCurrentConversation && !inNotifyList
				&& (!isCustom || notifyCustom)) {
			int notifyFlag = 0;
			long now = System.currentTimeMillis();
			notifyFlag = Session.getNotifyFlags();


			// add for silence notify
			if (Math.abs(now - lastNotifyTime) < 5000) {
				notifyFlag = 0;
			} else {
				lastNotifyTime = now;
			}
			
			Notification n = null;
			
			Conversation conv = ConversationManager.getInstance()
					.getOrCreateConversation(message.getTargetType(),
							message.getTargetID(), message.getTargetAppKey());

			if (conv == null) {
				Logger2.w(STRINGS[0], STRINGS[29]);
			} else {
				int unReadMsgCnt = conv.getUnReadMsgCnt();
				UserEntity fromUser = (UserEntity) message.getFromUser();
				String senderName = message.getFromName();
				// Empty names or a from type other than 1 fall back to the user's note name, then,
				// if the name is still empty, to the display name or the sender ID.
				if (TextUtils.isEmpty(senderName)
						|| message.getFromType().intValue() != 1) {
					if (fromUser != null
							&& !TextUtils.isEmpty(fromUser.getNotename())) {
						senderName = fromUser.getNotename();
					} else if (TextUtils.isEmpty(senderName)) {
						if (fromUser != null) {
							senderName = fromUser.getDisplayName(false);
						} else {
							senderName = message.getFromID();
						}
					}
				}

				String msgCnt = "";
				// 如果有多条未读消息，则显示条数
				if (unReadMsgCnt > 1) {
					msgCnt = String.format(Locale.CHINA,
							STRINGS[34],
							unReadMsgCnt);
				}

				// 如果是群会话，在通知栏展示群名称
				String title;
				// Group titles fall back from group name to conversation title to a fixed string;
				// single chats use the sender name.
				if (ConversationType.group == conv.getType()) {
					GroupTargetInfo targetInfo = (GroupTargetInfo) conv
							.getTargetInfo();
					if (targetInfo != null
							&& !TextUtils.isEmpty(targetInfo.getGroupName())) {
						title = targetInfo.getGroupName();
					} else if (!TextUtils.isEmpty(conv.getTitle())) {
						title = conv.getTitle();
					} else {
						title = STRINGS[15];
					}
				} else {
					title = senderName;
				}
				title += msgCnt;

				String tickText;
				String contentText;

				// Prompt messages use their prompt text for both ticker and body.
				if (ContentType.prompt == message.getContentType()) {
					PromptContent promptContent = (PromptContent) message
							.getContent();
					contentText = promptContent.getPromptText();
					tickText = contentText;
				} else {
					// Custom notification config overrides the title and text; its at-prefix is
					// added only when the message mentions this user or everyone.
					if (message.getNotificationConfig() != null
							&& message.getNotificationConfig()
									.isCustomNotficationEnabled()) {
						title = message.getNotificationConfig()
								.getNotificationTitle();

						String notificationAtPrefix = "";
						if (message.isAtMe() || message.isAtAll()) {
							notificationAtPrefix = message
									.getNotificationConfig()
									.getNotificationAtPrefix();
						}
						Logger2.d(
								STRINGS[0],
								STRINGS[37]
										+ message.isAtMe()
										+ STRINGS[30]
										+ message.isAtAll()
										+ STRINGS[35]
										+ message.getNotificationConfig()
												.getNotificationAtPrefix());
						contentText = notificationAtPrefix
								+ message.getNotificationConfig()
										.getNotificationText();
						Logger2.d(STRINGS[0], STRINGS[19] + contentText);
						tickText = contentText;
					} else {
						// An at-all prefix replaces an at-me prefix; the sender name always
						// follows.
						String prefixStr = message.isAtMe() ? STRINGS[16]
								: "";
						prefixStr = message.isAtAll() ? STRINGS[25]
								: prefixStr;
						prefixStr += senderName + "";

						switch (message.getContentType()) {
						case image:
							tickText = prefixStr
									+ STRINGS[28];
							contentText = prefixStr
									+ STRINGS[32];
							break;
						case voice:
							tickText = prefixStr
									+ STRINGS[27];
							contentText = prefixStr
									+ STRINGS[26];
							break;
						case location:
							tickText = prefixStr
									+ STRINGS[38];
							contentText = prefixStr
									+ STRINGS[20];
							break;
						case video:
							tickText = prefixStr
									+ STRINGS[22];
							contentText = prefixStr
									+ STRINGS[21];
							break;
						case file:
							tickText = prefixStr
									+ STRINGS[14];
							contentText = prefixStr
									+ STRINGS[17];
							break;
						case text:
							tickText = prefixStr
									+ ((TextContent) message.getContent())
											.getText();
							contentText = prefixStr
									+ ((TextContent) message.getContent())
											.getText();
							break;
						default:
							tickText = prefixStr
									+ STRINGS[18];
							contentText = prefixStr
									+ STRINGS[13];
							break;
						}
					}
				}
				// Broadcast intent scoped to the app's package by category, carrying target ID,
				// app key, conversation type and server message ID.
				Intent intent = new Intent(STRINGS[24]);
				intent.addCategory(ContextHolder.context.getPackageName());
				intent.putExtra(STRINGS[23],
						message.getTargetID());
				intent.putExtra(STRINGS[33],
						message.getTargetAppKey());
				intent.putExtra(STRINGS[36], conv
						.getType().toString());
				intent.putExtra(STRINGS[31],
						message.getServerMessageId());

				// The request code repeats the notification id, and FLAG_UPDATE_CURRENT replaces
				// the extras of an earlier intent with the same code.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						ContextHolder.context,
						(message.getTargetID() + message.getTargetAppKey())
								.hashCode(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				// Below API 11 the icon, time, ticker and auto-cancel are set as fields rather
				// than through the builder.
				if (Build.VERSION.SDK_INT < 11) {
					n = new Notification.Builder(ContextHolder.context).setContentTitle(title)
							.setContentText(contentText).setContentIntent(pendingIntent).build();
					n.icon = appInfo.icon;
					n.when = System.currentTimeMillis();
					n.tickerText = tickText;
					n.flags = Notification.FLAG_AUTO_CANCEL;
				} else {
					Notification.Builder nb = new Notification.Builder(
							ContextHolder.context)
							.setContentTitle(title)
							.setContentText(contentText)
							.setTicker(tickText)
							.setSmallIcon(appInfo.icon)
							.setLargeIcon(
									BitmapFactory.decodeResource(
											ContextHolder.context.getResources(),
											appInfo.icon)).setAutoCancel(true)
							.setContentIntent(pendingIntent);
					// Below API 16 getNotification is used in place of build.
					if (Build.VERSION.SDK_INT < 16) {
						n = nb.getNotification();
					} else {
						n = nb.build();
					}
				}

				// Each sound, vibrate or lights bit in notifyFlag turns on the matching default;
				// after silencing, notifyFlag is 0 and none apply.
				if ((notifyFlag & Notification.DEFAULT_SOUND) != 0) {
					n.defaults |= Notification.DEFAULT_SOUND;
				}
				if ((notifyFlag & Notification.DEFAULT_VIBRATE) != 0) {
					n.defaults |= Notification.DEFAULT_VIBRATE;
				}
				if ((notifyFlag & Notification.DEFAULT_LIGHTS) != 0) {
					n.flags |= Notification.FLAG_SHOW_LIGHTS;
					n.defaults |= Notification.DEFAULT_LIGHTS;
				}
			}
			// n stays null only when no conversation was found, and then nothing is posted.
			if (n != null) {
				notificationManager.notify(
						(message.getTargetID() + message.getTargetAppKey())
								.hashCode(), n);
			}
		}
	}

	/**
	 * Download callback that enqueues its message once media download finishes, if notification
	 * was requested.
	 */
	private final class MediaDownloadCallback extends
			DownloadCompletionCallback {
		private final String[] texts = decode(new String[] { "", "" },
				86, 114, 127, 35, 44);
		private InternalMessage message;
		private boolean notifyOnComplete = true;
		private boolean syncOnComplete = true;

		public MediaDownloadCallback(InternalMessage message,
				boolean notifyOnComplete, boolean syncOnComplete) {
			super(false);
			this.message = message;
			this.notifyOnComplete = notifyOnComplete;
			this.syncOnComplete = syncOnComplete;
		}

		@Override
		public void onComplete(int code, String msg, File file) {
			String targetID = message.getTargetID();
			ConversationType targetType = message.getTargetType();
			Conversation conv = ConversationManager.getInstance()
					.getOrCreateConversation(targetType, targetID,
							message.getTargetAppKey());

			if (conv == null) {
				Logger2.w(texts[0], texts[1]);
				return;
			}
			if (notifyOnComplete == true) {
				enqueueMessage(message, syncOnComplete);
			}

		}

	}

	/**
	 * 等待通知器启动后再处理的消息
	 */
	private final class PendingMessage {
		/**
		 * notifyFlag is always true; only syncFlag varies.
		 */
		public InternalMessage message;
		boolean notifyFlag;
		boolean syncFlag;

		public PendingMessage(InternalMessage message, boolean sync) {
			this.message = message;
			this.notifyFlag = true;
			this.syncFlag = sync;
		}
	}

	private void processMessage(InternalMessage message, boolean notify,
			boolean sync) {
		// Null messages, such as a batch with no notifiable message, are logged and dropped.
		if (null == message) {
			Logger2.i(STRINGS[0], STRINGS[41]);
			return;
		}

		Conversation conv = ConversationManager.getInstance()
				.getOrCreateConversation(message.getTargetType(),
						message.getTargetID(), message.getTargetAppKey());
		if (null != conv) {
			switch (conv.getType()) {
			case group:
				long gid = 0;
				try {
					// A group target ID that is not a number ends processing with no sync and no
					// notification.
					gid = Long.parseLong(conv.getTargetId());
				} catch (NumberFormatException e) {
					Logger2.e(STRINGS[0], STRINGS[42]);
					return;
				}
				GroupTargetInfo groupInfo = GroupMemberStore.getGroupInfo(gid);
				// Missing group info starts a fetch; cached info with no member IDs starts a
				// member fetch instead.
				if (groupInfo == null) {
					new GetGroupInfoTask(gid, null, false, false, false)
							.execute();
				} else {
					Set<Long> memberIds = groupInfo.getMemberIds();
					if (memberIds == null || memberIds.isEmpty()) {
						new GetGroupMembersTask(gid, null, false, true)
								.execute();
					}
				}
				break;
			case single:
				UserCache.getInstance();
				// Unknown single-chat targets start a user info fetch.
				if (UserCache.getUserByName(conv.getTargetId(),
						conv.getTargetAppKey()) == null) {
					new GetUserInfoTask(conv.getTargetId(),
							conv.getTargetAppKey(), null, false, false)
							.execute();
				}
				break;
			default:
				break;
			}

			// Syncing refreshes the sender when its message carries a newer modified time, updates
			// the conversation's last message and posts the event.
			if (sync) {
				UserInfo fromUser = message.getFromUser();
				if (fromUser != null) {
					long needSync = message.getSenderUserInfoMTime();
					if (needSync > fromUser.getmTime()) {
						Logger2.d(STRINGS[0], STRINGS[40]);
						new GetUserInfoTask(fromUser.getUserID(), null, true,
								false).execute();
					}
				}
				conv.updateLastMsg(message.getServerMessageId(),
						message.getCreateTime());
				postMessageEvent(message);

			}

			// Only received messages can notify, never sent ones.
			if (notify && message.getDirect() == MessageDirect.receive) {
				showNotification(message);
			}
		} else {
			Logger2.d(STRINGS[0], STRINGS[43]);
		}

	}
}
