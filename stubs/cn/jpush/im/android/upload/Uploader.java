// Stand-in for the IM SDK's uploader interface (the SDK is not served).
package cn.jpush.im.android.upload;

interface Uploader {
    void upload(String token, String policy, String signature);
}
