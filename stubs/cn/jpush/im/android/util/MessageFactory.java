// Stand-in for the IM SDK's message factory (the SDK is not served): messages from raw content and from received envelopes.
package cn.jpush.im.android.util;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.entity.InternalMessage;
import cn.jpush.im.android.protocol.packet.ProtoGroup.Member;
import cn.jpush.im.android.protocol.packet.ProtoWrapper.Envelope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class MessageFactory {
    public static InternalMessage createMessage(String rawContent, MessageDirect direct, long createTime, long serverMessageId,
                                                int unreceiptCnt, long unreceiptMtime, Object targetInfo, boolean haveRead) {
        InternalMessage message = new InternalMessage();
        message.init();
        message.rawContent = rawContent;
        message.setContent(MessageContent.fromJson(rawContent, ContentType.unknown));
        message.setContentType(ContentType.unknown);
        message.setDirect(direct);
        message.setCreateTime(createTime);
        message.setServerMessageId(serverMessageId);
        message.setUnreceiptCnt(unreceiptCnt);
        message.setUnreceiptMtime(unreceiptMtime);
        message.setTargetInfo(targetInfo);
        message.setHaveRead(haveRead ? 1 : 0);
        return message;
    }

    public static InternalMessage parseMessage(Envelope envelope, int version) {
        return createMessage(envelope.getBody().getPayload().toStringUtf8(), MessageDirect.receive, 0L,
                envelope.getHeader().getSeq(), 0, 0L, null, false);
    }

    public static List<InternalMessage> parseMessages(long conversationId, List<Envelope> envelopes, Map<Long, Member> members,
                                                      Collection<Long> ecnTargetUserIds, Collection<Long> notifyTargets) {
        List<InternalMessage> messages = new ArrayList<InternalMessage>();
        for (Envelope envelope : envelopes) {
            messages.add(parseMessage(envelope, 0));
        }
        return messages;
    }
}
