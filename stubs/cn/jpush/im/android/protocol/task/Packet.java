// Stand-in for the IM protocol's packet (its .proto is not served): command, version, request id, cipher and body; a reply also carries a status.
package cn.jpush.im.android.protocol.task;

import cn.jpush.im.android.protocol.im.core.ProtoMessage;

import com.google.protobuf.ByteString;

public class Packet {
    final int cmd;
    final int version;
    final long rid;
    final String cipher;
    final ProtoMessage body;
    final Status status;

    public Packet(int cmd, int version, long rid, String cipher, ProtoMessage body) {
        this.cmd = cmd;
        this.version = version;
        this.rid = rid;
        this.cipher = cipher;
        this.body = body;
        this.status = new Status(0, ByteString.EMPTY);
    }

    public Packet(ProtoMessage proto) {
        this.cmd = (int) proto.varint(1);
        this.version = (int) proto.varint(2);
        this.rid = proto.varint(3);
        this.cipher = proto.bytes(4).toStringUtf8();
        this.body = new ProtoMessage(proto.message(5));
        this.status = new Status((int) proto.varint(6), proto.bytes(7));
    }

    public ProtoMessage toProto() {
        ProtoMessage.Builder builder = new ProtoMessage.Builder();
        builder.put(1, cmd);
        builder.put(2, version);
        builder.put(3, rid);
        builder.put(4, ByteString.copyFromUtf8(cipher == null ? "" : cipher));
        builder.put(5, body);
        return builder.build();
    }

    @Override
    public String toString() {
        return "cmd=" + cmd + " version=" + version + " rid=" + rid + " code=" + status.getCode();
    }

    public static final class Status {
        private final int code;
        private final ByteString message;

        Status(int code, ByteString message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public ByteString getMessage() {
            return message;
        }
    }
}
