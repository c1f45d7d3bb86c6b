// Stand-in for the IM SDK's message directions (the SDK is not served).
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
