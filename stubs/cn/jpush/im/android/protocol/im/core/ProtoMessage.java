// Stand-in base for the IM protocol's messages (their .proto is not served): fields by number on protobuf's UnknownFieldSet; the numbers are placeholders, not the server's.
package cn.jpush.im.android.protocol.im.core;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;

public class ProtoMessage {
    protected final UnknownFieldSet fields;

    public ProtoMessage(UnknownFieldSet fields) {
        this.fields = fields;
    }

    public byte[] toByteArray() {
        return fields.toByteArray();
    }

    /**
     * Returns the first value of a repeated number; generated protobuf code keeps the last value
     * for a singular field.
     */
    public long varint(int number) {
        List<Long> values = varints(number);
        return values.isEmpty() ? 0L : values.get(0);
    }

    public List<Long> varints(int number) {
        return fields.getField(number).getVarintList();
    }

    public ByteString bytes(int number) {
        List<ByteString> values = fields.getField(number).getLengthDelimitedList();
        return values.isEmpty() ? ByteString.EMPTY : values.get(0);
    }

    /**
     * A malformed sub-message gives an empty set here, where generated protobuf code fails the
     * whole outer parse.
     */
    public UnknownFieldSet message(int number) {
        try {
            return UnknownFieldSet.parseFrom(bytes(number));
        } catch (InvalidProtocolBufferException e) {
            return UnknownFieldSet.getDefaultInstance();
        }
    }

    public static class Builder {
        protected final UnknownFieldSet.Builder fields = UnknownFieldSet.newBuilder();

        public void put(int number, Object value) {
            UnknownFieldSet.Field.Builder field = UnknownFieldSet.Field.newBuilder();
            if (value instanceof ByteString) {
                field.addLengthDelimited((ByteString) value);
            } else if (value instanceof ProtoMessage) {
                field.addLengthDelimited(ByteString.copyFrom(((ProtoMessage) value).toByteArray()));
            } else if (value instanceof Boolean) {
                field.addVarint((Boolean) value ? 1 : 0);
            } else {
                field.addVarint(((Number) value).longValue());
            }
            fields.mergeField(number, field.build());
        }

        public ProtoMessage build() {
            return new ProtoMessage(fields.build());
        }
    }
}
