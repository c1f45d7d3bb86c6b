// Stand-in for the IM SDK's custom message content (the SDK is not served).
package cn.jpush.im.android.api.content;

import java.util.Map;

public class CustomContent extends MessageContent {
    private Map<String, Object> values;
}
