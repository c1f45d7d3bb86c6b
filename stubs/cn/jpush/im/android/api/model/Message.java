// Stand-in for the IM SDK's message model (the SDK is not served); the messages themselves are entity.InternalMessage.
package cn.jpush.im.android.api.model;

public abstract class Message {
}
