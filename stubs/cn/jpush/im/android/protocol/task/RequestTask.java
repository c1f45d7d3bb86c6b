// Stand-in for the IM SDK's server request task (the SDK and its server are not there): the hooks its tasks override, results logged.
package cn.jpush.im.android.protocol.task;

import cn.jpush.im.android.task.TaskDispatcher;
import cn.jpush.im.android.util.Logger2;

import java.util.concurrent.Executor;

public abstract class RequestTask {
    protected final int cmd;
    protected final long timeout;
    protected final long rid;

    public RequestTask(int cmd, long timeout, long rid) {
        this.cmd = cmd;
        this.timeout = timeout;
        this.rid = rid;
    }

    abstract Packet createPacket(long rid, String cipher);

    public abstract void sendDefault();

    public abstract void onResponse(Packet response);

    public abstract void sendWithTag(String cipher);

    protected void handleResult(int code, String desc) {
        Logger2.d(getClass().getSimpleName(), "cmd " + cmd + " rid " + rid + ": " + code + " " + desc);
    }

    protected Executor getExecutor() {
        return TaskDispatcher.workerExecutor;
    }
}
