// Stand-in for the IM protocol's IdList message (its .proto is not served): the builder members the SDK calls.
package cn.jpush.im.android.protocol.im.batch;

import cn.jpush.im.android.protocol.im.core.ProtoMessage;

import com.google.protobuf.UnknownFieldSet;

import java.util.List;

public final class IdList extends ProtoMessage {
    private IdList(UnknownFieldSet fields) {
        super(fields);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder extends ProtoMessage.Builder {
        public Builder addAllIds(List<Long> ids) {
            for (Long id : ids) {
                put(1, id);
            }
            return this;
        }

        @Override
        public IdList build() {
            return new IdList(fields.build());
        }
    }
}
