// Stand-in for JCore's request frame (JCore is not served): the body buffer a request writes into.
package cn.jiguang.api;

import java.nio.ByteBuffer;

public abstract class JRequest {
    protected final int version;
    protected final int cmd;
    protected final long rid;
    protected ByteBuffer body = ByteBuffer.allocate(8 * 1024);

    public JRequest(int version, int cmd, long rid) {
        this.version = version;
        this.cmd = cmd;
        this.rid = rid;
    }

    public abstract String getName();

    protected abstract boolean isNeedParseeErrorMsg();

    public abstract void parseBody();

    public abstract void writeBody();

    protected void writeInt2(int value) {
        body.putShort((short) value);
    }

    protected void writeBytes(byte[] bytes) {
        body.put(bytes);
    }
}
