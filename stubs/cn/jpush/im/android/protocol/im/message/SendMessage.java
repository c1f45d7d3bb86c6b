// Stand-in for the IM protocol's SendMessage message (its .proto is not served): the builder members the SDK calls.
package cn.jpush.im.android.protocol.im.message;

import cn.jpush.im.android.protocol.im.core.ProtoMessage;

import com.google.protobuf.UnknownFieldSet;

public final class SendMessage extends ProtoMessage {
    private SendMessage(UnknownFieldSet fields) {
        super(fields);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends ProtoMessage.Builder {
        public Builder setMessageId(long value) {
            put(1, value);
            return this;
        }

        public Builder setTarget(MessageTarget value) {
            put(2, value);
            return this;
        }

        public Builder setFlags(MessageFlags value) {
            put(3, value);
            return this;
        }

        @Override
        public SendMessage build() {
            return new SendMessage(fields.build());
        }
    }
}
