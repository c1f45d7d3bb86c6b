// Stand-in for the IM protocol's Notification message (its .proto is not served): the builder members the SDK calls.
package cn.jpush.im.android.protocol.im.message;

import cn.jpush.im.android.protocol.im.core.ProtoMessage;

import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;

public final class Notification extends ProtoMessage {
    private Notification(UnknownFieldSet fields) {
        super(fields);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends ProtoMessage.Builder {
        public Builder setCustomEnabled(boolean value) {
            put(1, value);
            return this;
        }

        public Builder setTitle(ByteString value) {
            put(2, value);
            return this;
        }

        public Builder setText(ByteString value) {
            put(3, value);
            return this;
        }

        @Override
        public Notification build() {
            return new Notification(fields.build());
        }
    }
}
