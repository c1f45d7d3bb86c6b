/*
 * Wraps one Packet as the body of a JResponse. Both parseBody and writeBody call the base class
 * first, so the base part of the body comes before this class's short length and the protobuf
 * bytes of the Packet. toString shows the payload, or placeholder text when it is null, and
 * appends the base description.
 */
package cn.jpush.im.android.protocol.request;

import cn.jiguang.api.JResponse;
import cn.jpush.im.android.protocol.im.core.codec.PacketCodec;
import cn.jpush.im.android.protocol.task.Packet;
import cn.jpush.im.android.util.Logger2;
import cn.jpush.im.android.util.SqlUtils;

import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.ByteBuffer;

public final class ServerResponse extends JResponse
{
    /**
     * Texts for the name, log messages and toString; they are filled once by the static block
     * below.
     */
    private static final String[] TEXTS;
    int bodyLength;
    Packet payload;

    // Decodes the obfuscated texts once at class load.
    static
    {
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] texts = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            do
            {
                int key = index % 5;
                chars[index] = (char) (chars[index] ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 95 : 3 : 58 : 26 : 1));
                index++;
            } while (index < chars.length);
            texts[n] = new String(chars).intern();
        }
        TEXTS = texts;
    }

    /**
     * The constructor only hands head and body to JResponse; payload stays null until parseBody
     * succeeds.
     */
    public ServerResponse(byte[] head, ByteBuffer body)
    {
        super(body,head);
    }

    public final Packet getPayload()
    {
        return this.payload;
    }

    public final String getName()
    {
        return TEXTS[0];
    }

    protected final boolean isNeedParseeErrorMsg()
    {
        return false;
    }

    public final void parseBody()
    {
        // The base parse must run first, because it moves the buffer past its own fields before
        // the length short is read here.
        super.parseBody();
        this.bodyLength = this.body.getShort();
        try
        {
            // PacketCodec decodes from the buffer's current position, which lies just after the
            // two length bytes.
            this.payload = new Packet(PacketCodec.decode(body));
            return;
        }
        catch (InvalidProtocolBufferException e)
        {
            // On a decode failure the full backing array is logged as hex, not just the unread
            // part, and payload keeps its old value.
            Logger2.debug(TEXTS[5], TEXTS[6] + SqlUtils.toHexString(body.array()));
             e.printStackTrace();
        }
    }

    public final String toString()
    {
        Packet packet = this.payload;
        // A null payload is shown as placeholder text, so toString never calls toString on null.
        String payloadText = packet == null ? TEXTS[3] : packet.toString();
        return TEXTS[2] + payloadText + TEXTS[4] + super.toString();
    }

    public final void writeBody()
    {
        // The base body is written first, so the length and packet bytes follow it in the same
        // order that parseBody reads them.
        super.writeBody();
        if (this.payload != null) {
            byte[] bytes = this.payload.toProto().toByteArray();
            this.bodyLength = bytes.length;
             Logger2.debug(TEXTS[0], TEXTS[1] + this.bodyLength);
            writeInt2(this.bodyLength);
            writeBytes(bytes);
        }
    }
}
