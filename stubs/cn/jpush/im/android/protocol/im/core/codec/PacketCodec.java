// Stand-in for the IM protocol's packet codec (its .proto is not served): reads a packet's fields from the buffer.
package cn.jpush.im.android.protocol.im.core.codec;

import cn.jpush.im.android.protocol.im.core.ProtoMessage;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;

import java.nio.ByteBuffer;

public final class PacketCodec {
    public static ProtoMessage decode(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return new ProtoMessage(UnknownFieldSet.parseFrom(ByteString.copyFrom(buffer)));
    }
}
