// Stand-in for the IM protocol's MessageFlags message (its .proto is not served): the builder members the SDK calls.
package cn.jpush.im.android.protocol.im.message;

import cn.jpush.im.android.protocol.im.core.ProtoMessage;

import com.google.protobuf.UnknownFieldSet;

public final class MessageFlags extends ProtoMessage {
    private MessageFlags(UnknownFieldSet fields) {
        super(fields);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends ProtoMessage.Builder {
        /**
         * Setting a field twice appends a second value, where a generated protobuf builder
         * replaces the first.
         */
        public Builder setNoOffline(boolean value) {
            put(1, value);
            return this;
        }

        public Builder setNoNotification(boolean value) {
            put(2, value);
            return this;
        }

        public Builder setNeedReceipt(boolean value) {
            put(3, value);
            return this;
        }

        @Override
        public MessageFlags build() {
            return new MessageFlags(fields.build());
        }
    }
}
