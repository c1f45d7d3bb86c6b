// Stand-in for the IM SDK's progress callback (the SDK is not served): progress comes as the first result of gotResult.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

public abstract class ProgressUpdateCallback extends BasicCallback {
}
