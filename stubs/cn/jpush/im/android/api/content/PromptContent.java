// Stand-in for the IM SDK's prompt message content (the SDK is not served).
package cn.jpush.im.android.api.content;

public class PromptContent extends MessageContent {
    private String promptText;

    /**
     * Always null here, since nothing sets promptText; the IM SDK returns the message's prompt
     * text.
     */
    public String getPromptText() {
        return promptText;
    }
}
