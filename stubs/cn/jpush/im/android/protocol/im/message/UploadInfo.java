// Stand-in for the IM protocol's UploadInfo message (its .proto is not served): the builder members the SDK calls.
package cn.jpush.im.android.protocol.im.message;

import cn.jpush.im.android.protocol.im.core.ProtoMessage;

import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;

public final class UploadInfo extends ProtoMessage {
    private UploadInfo(UnknownFieldSet fields) {
        super(fields);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends ProtoMessage.Builder {
        public Builder setId(long value) {
            put(1, value);
            return this;
        }

        public Builder setType(int value) {
            put(2, value);
            return this;
        }

        public Builder setName(ByteString value) {
            put(3, value);
            return this;
        }

        @Override
        public UploadInfo build() {
            return new UploadInfo(fields.build());
        }
    }
}
