// Stand-in for the IM SDK's read-receipt record (the SDK is not served).
package cn.jpush.im.android.protocol.response.receipt;

public class ReceiptMeta {
    private long serverMsgId;
    private int unreceiptCnt;
    private long unreceiptMtime;

    public long getServerMsgId() { return serverMsgId; }
    public int getUnreceiptCnt() { return unreceiptCnt; }
    public long getUnreceiptMtime() { return unreceiptMtime; }
}
