// Stand-in for the IM protocol's envelope messages (their .proto is not served): the getters the notifier reads.
package cn.jpush.im.android.protocol.packet;

import cn.jpush.im.android.protocol.im.core.ProtoMessage;

import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;

public final class ProtoWrapper {
    public static final class Envelope extends ProtoMessage {
        public Envelope(UnknownFieldSet fields) {
            super(fields);
        }

        public Header getHeader() {
            return new Header(message(1));
        }

        public Body getBody() {
            return new Body(message(2));
        }
    }

    public static final class Header extends ProtoMessage {
        public Header(UnknownFieldSet fields) {
            super(fields);
        }

        public long getSource() { return varint(1); }
        public long getTarget() { return varint(2); }
        public long getSeq() { return varint(3); }
    }

    public static final class Body extends ProtoMessage {
        public Body(UnknownFieldSet fields) {
            super(fields);
        }

        public ByteString getPayload() {
            return bytes(1);
        }
    }
}
