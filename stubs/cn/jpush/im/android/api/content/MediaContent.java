// Stand-in for the IM SDK's media message content (the SDK is not served).
package cn.jpush.im.android.api.content;

public class MediaContent extends MessageContent {
    private String mediaID;

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }
}
