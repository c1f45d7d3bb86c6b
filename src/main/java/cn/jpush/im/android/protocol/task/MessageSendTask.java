/*
 * Builds a packet with code 3 that sends an already stored message, identified by messageId. When
 * a target is given, the packet also carries notification settings and delivery flags taken from
 * MessageSendingOptions. Responses go to handleMessageResponse together with the Message and the
 * options. sendDefault and sendWithTag report the fixed codes 871201 and 871300 through
 * handleMessageResult.
 */
package cn.jpush.im.android.protocol.task;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.protocol.im.message.MessageFlags;
import cn.jpush.im.android.protocol.im.message.MessageTarget;
import cn.jpush.im.android.protocol.im.message.Notification;
import cn.jpush.im.android.protocol.im.message.SendMessage;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

public final class MessageSendTask extends MessageRequestTask {
    @Expose
    long messageId;
    @Expose
    String target;
    /**
     * Options may be null when the task is created; createPacket replaces null with defaults, so
     * onResponse gets the same object after a packet was built.
     */
    MessageSendingOptions options;
    private Message message;
	
	public MessageSendTask(long messageId, String target, long requestId, long timeout, MessageSendingOptions options, Message message) {
		super(3, timeout, requestId);
		this.messageId = messageId;
		this.target = target;
        this.options = options;
        this.message = message;
	}
	@Override
	final Packet createPacket(long requestId, String cipher) {
        SendMessage.Builder builder = SendMessage.newBuilder().setMessageId(messageId);
        // Storing the defaults in the field, and not in a local variable, means the later response
        // handling sees the options that were used here.
        if(options == null){
            options = new MessageSendingOptions();
        }
        // With a null target, the packet holds only the message id, and no target, notification or
        // flags are set.
        if(target != null){
            Notification notification =
                    Notification.newBuilder().setCustomEnabled(options.isCustomNotficationEnabled()).setText(ByteString.copyFromUtf8(options.getNotificationText())).setTitle(ByteString.copyFromUtf8(options.getNotificationTitle())).build();
            MessageTarget messageTarget = MessageTarget.newBuilder().setTarget(ByteString.copyFromUtf8(target)).setNotification(notification).build();
            // The options state what to keep or show, while the flags state what to skip, so each
            // of the first two values is negated. For example, isRetainOffline true gives
            // noOffline false, and isShowNotification false gives noNotification true. needReceipt
            // is copied as it is.
            MessageFlags flags =
                    MessageFlags.newBuilder().setNoOffline((!options.isRetainOffline())).setNoNotification((!options.isShowNotification())).setNeedReceipt(options.isNeedReadReceipt()).build();
            builder.setTarget(messageTarget);
            builder.setFlags(flags);
        }
        SendMessage result = builder.build();
		return new Packet(3, 1, requestId, cipher, result);
	}
	
	@Override
	public void sendDefault() {
		// Reports the fixed code 871201, with defaultTag as its message, for the message that was
		// not sent.
		handleMessageResult(message, 871201, defaultTag);
	}
    @Override
    public void onResponse(Packet response) {
    	handleMessageResponse(response, message, options);
    }
	@Override
	public void sendWithTag(String cipher) {
		// Reports the fixed code 871300, with the cipher as its message, for this message.
		handleMessageResult(message, 871300, cipher);
	}
	

    private static final String defaultTag;

    // Decodes the obfuscated text once at class load.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int key = index % 5;
            chars[index] = (char) (chars[index] ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 15 : 94 : 81 : 26 : 104));
            index++;
        } while (index < chars.length);
        defaultTag = new String(chars).intern();
    }
}
