// Stand-in base for the IM SDK's server tasks (the IM server is not there): execute() answers that it can't be reached.
package cn.jpush.im.android.tasks;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

public abstract class ServerTask {
    private final BasicCallback callback;

    protected ServerTask(BasicCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        if (callback != null) {
            callback.gotResult(JMessageClient.NO_SERVICE, JMessageClient.NO_SERVICE_DESC);
        }
    }
}
