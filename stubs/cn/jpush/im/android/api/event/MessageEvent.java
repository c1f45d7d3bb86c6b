// Stand-in for the IM SDK's new-message event (the SDK is not served).
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final int responseCode;
    private final String responseDesc;
    private final Message message;

    public MessageEvent(int responseCode, String responseDesc, Message message) {
        this.responseCode = responseCode;
        this.responseDesc = responseDesc;
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
