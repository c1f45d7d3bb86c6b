// Stand-in for the IM SDK's receipt-change event (the SDK is not served): only the receipt record is used.
package cn.jpush.im.android.api.event;

public class MessageReceiptStatusChangeEvent {
    public static class MessageReceiptMeta {
        private final long serverMsgId;
        private final int unReceiptCnt;
        private final long unReceiptMtime;

        /**
         * Unlike the IM SDK's record, this stub offers no getters for these fields.
         */
        public MessageReceiptMeta(long serverMsgId, int unReceiptCnt, long unReceiptMtime) {
            this.serverMsgId = serverMsgId;
            this.unReceiptCnt = unReceiptCnt;
            this.unReceiptMtime = unReceiptMtime;
        }
    }
}
