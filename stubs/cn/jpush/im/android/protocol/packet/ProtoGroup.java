// Stand-in for the IM protocol's group messages (their .proto is not served): Member is only named, never read.
package cn.jpush.im.android.protocol.packet;

import cn.jpush.im.android.protocol.im.core.ProtoMessage;

import com.google.protobuf.UnknownFieldSet;

public final class ProtoGroup {
    public static final class Member extends ProtoMessage {
        public Member(UnknownFieldSet fields) {
            super(fields);
        }
    }
}
