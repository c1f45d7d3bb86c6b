// Stand-in for the IM protocol's UserInfoUpdate message (its .proto is not served): the builder members the SDK calls.
package cn.jpush.im.android.protocol.im.user;

import cn.jpush.im.android.protocol.im.core.ProtoMessage;

import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;

public final class UserInfoUpdate extends ProtoMessage {
    private UserInfoUpdate(UnknownFieldSet fields) {
        super(fields);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends ProtoMessage.Builder {
        public Builder setUserId(long value) {
            put(1, value);
            return this;
        }

        public Builder setNickname(ByteString value) {
            put(2, value);
            return this;
        }

        public Builder setAvatar(ByteString value) {
            put(3, value);
            return this;
        }

        public Builder setSignature(ByteString value) {
            put(4, value);
            return this;
        }

        @Override
        public UserInfoUpdate build() {
            return new UserInfoUpdate(fields.build());
        }
    }
}
