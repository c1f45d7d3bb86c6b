// Stand-in for the IM SDK's content types (the SDK is not served).
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, file, custom, prompt, eventNotification, unknown
}
