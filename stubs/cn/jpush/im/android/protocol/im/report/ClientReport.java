// Stand-in for the IM protocol's ClientReport message (its .proto is not served): the builder members the SDK calls.
package cn.jpush.im.android.protocol.im.report;

import cn.jpush.im.android.protocol.im.core.ProtoMessage;

import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;

public final class ClientReport extends ProtoMessage {
    private ClientReport(UnknownFieldSet fields) {
        super(fields);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends ProtoMessage.Builder {
        public Builder setText(ByteString value) {
            put(1, value);
            return this;
        }

        @Override
        public ClientReport build() {
            return new ClientReport(fields.build());
        }
    }
}
