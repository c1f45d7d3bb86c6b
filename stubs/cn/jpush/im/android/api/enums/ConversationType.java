// Stand-in for the IM SDK's conversation types (the SDK is not served).
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}
