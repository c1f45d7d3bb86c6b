// Stand-in for the IM SDK's message content (the SDK is not served): kept as JSON with Gson.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import com.google.gson.Gson;

public abstract class MessageContent {
    private static final Gson gson = new Gson();

    protected transient ContentType contentType;

    public ContentType getContentType() {
        return contentType;
    }

    public String toJson() {
        return gson.toJson(this);
    }

    public static MessageContent fromJson(String json, ContentType type) {
        Class<? extends MessageContent> c;
        switch (type) {
            case text:
                c = TextContent.class;
                break;
            case prompt:
                c = PromptContent.class;
                break;
            case image:
            case voice:
            case video:
            case file:
                c = MediaContent.class;
                break;
            default:
                c = CustomContent.class;
                break;
        }
        MessageContent content = gson.fromJson(json, c);
        if (content != null) {
            content.contentType = type;
        }
        return content;
    }
}
