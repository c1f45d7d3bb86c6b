// Stand-in for the IM SDK's request result continuation (the SDK is not served): hands the reply's code to its task.
package cn.jpush.im.android.protocol.task;

import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.task.Task;

final class ResultCallback implements Continuation<Void, Void> {
    private final RequestTask owner;
    private final int code;
    private final String desc;

    ResultCallback(RequestTask owner, int code, String desc) {
        this.owner = owner;
        this.code = code;
        this.desc = desc;
    }

    @Override
    public Void then(Task<Void> task) {
        owner.handleResult(code, desc);
        return null;
    }
}
