// Stand-in for JCore's response frame (JCore is not served): a head and the body buffer a response reads from.
package cn.jiguang.api;

import java.nio.ByteBuffer;

public abstract class JResponse {
    protected final byte[] head;
    protected ByteBuffer body;

    public JResponse(ByteBuffer body, byte[] head) {
        this.body = body;
        this.head = head;
    }

    public abstract String getName();

    protected abstract boolean isNeedParseeErrorMsg();

    public void parseBody() {
    }

    public void writeBody() {
    }

    protected void writeInt2(int value) {
        body.putShort((short) value);
    }

    protected void writeBytes(byte[] bytes) {
        body.put(bytes);
    }

    @Override
    public String toString() {
        return getName() + " body=" + body;
    }
}
