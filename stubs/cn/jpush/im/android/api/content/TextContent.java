// Stand-in for the IM SDK's text message content (the SDK is not served).
package cn.jpush.im.android.api.content;

public class TextContent extends MessageContent {
    private String text;

    /**
     * Always null here, since nothing sets text; the IM SDK returns the text passed to its
     * constructor.
     */
    public String getText() {
        return text;
    }
}
