// Stand-in for the IM SDK's conversation model (the SDK is not served); the conversations themselves are entity.Conversation.
package cn.jpush.im.android.api.model;

public abstract class Conversation {
    public abstract String getTitle();

    public abstract String getTargetId();
}
