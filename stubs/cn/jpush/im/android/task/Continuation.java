// Stand-in for the IM SDK's task continuation (the SDK is not served).
package cn.jpush.im.android.task;

public interface Continuation<TIn, TOut> {
    TOut then(Task<TIn> task) throws Exception;
}
