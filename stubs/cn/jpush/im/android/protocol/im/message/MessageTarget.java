// Stand-in for the IM protocol's MessageTarget message (its .proto is not served): the builder members the SDK calls.
package cn.jpush.im.android.protocol.im.message;

import cn.jpush.im.android.protocol.im.core.ProtoMessage;

import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;

public final class MessageTarget extends ProtoMessage {
    private MessageTarget(UnknownFieldSet fields) {
        super(fields);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends ProtoMessage.Builder {
        public Builder setTarget(ByteString value) {
            put(1, value);
            return this;
        }

        public Builder setNotification(Notification value) {
            put(2, value);
            return this;
        }

        @Override
        public MessageTarget build() {
            return new MessageTarget(fields.build());
        }
    }
}
