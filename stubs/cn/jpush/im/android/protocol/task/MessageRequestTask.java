// Stand-in for the IM SDK's message request task (the SDK and its server are not there).
package cn.jpush.im.android.protocol.task;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

public abstract class MessageRequestTask extends RequestTask {
    public MessageRequestTask(int cmd, long timeout, long rid) {
        super(cmd, timeout, rid);
    }

    protected void handleMessageResult(Message message, int code, String desc) {
        handleResult(code, desc);
    }

    protected void handleMessageResponse(Packet response, Message message, MessageSendingOptions options) {
        handleMessageResult(message, response.status.getCode(), response.status.getMessage().toStringUtf8());
    }
}
