// Stand-in for the IM protocol's group event record (its .proto is not served): getters read placeholder field numbers.
package cn.jpush.im.android.proto.model.event;

import cn.jpush.im.android.protocol.im.core.ProtoMessage;

import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;

public class GroupEventInfo extends ProtoMessage {
    public GroupEventInfo(UnknownFieldSet fields) {
        super(fields);
    }

    public long getEventId() { return varint(1); }
    public int getEventType() { return (int) varint(2); }
    public long getGid() { return varint(3); }
    public long getFromUid() { return varint(4); }
    public long getOperatorUid() { return varint(5); }
    /**
     * Reads only unpacked entries: a packed list arrives length-delimited and gives an empty list
     * here, though generated protobuf parsers accept both encodings.
     */
    public List<Long> getMemberUids() { return varints(6); }
    public List<Long> getIdList() { return varints(7); }
    public long getCtime() { return varint(8); }
    public ByteString getExtra() { return bytes(9); }
    public ByteString getDescription() { return bytes(10); }
    public int getType() { return (int) varint(11); }
    public long getSequence() { return varint(12); }
    public int getListType() { return (int) varint(13); }
    public int getSortOrder() { return (int) varint(14); }
    public long getMagic() { return varint(15); }
}
