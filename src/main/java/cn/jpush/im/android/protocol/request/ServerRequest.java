/*
 * Wraps one Packet as the body of a JRequest. writeBody turns the payload's protobuf form into
 * bytes and writes their length with writeInt2, followed by the bytes. parseBody goes the other
 * way: it reads a short length from the body, then decodes the rest through PacketCodec into a new
 * Packet. The payload can be supplied to the constructor, replaced with setPayload, or filled in
 * by parseBody.
 */
package cn.jpush.im.android.protocol.request;

import cn.jiguang.api.JRequest;
import cn.jpush.im.android.protocol.im.core.codec.PacketCodec;
import cn.jpush.im.android.protocol.task.Packet;
import cn.jpush.im.android.util.Logger2;
import cn.jpush.im.android.util.SqlUtils;

import com.google.protobuf.InvalidProtocolBufferException;


public final class ServerRequest extends JRequest
{
	/**
	 * Texts used for the request name and for log messages; they are filled once by the static
	 * block below.
	 */
	private static final String[] TEXTS;
	/**
	 * Payload that is sent or received; it stays null until it is set or parsed.
	 */
	Packet payload;
	int bodyLength;

	// Decodes the obfuscated texts once at class load.
	static
	{
		String[] encoded = {"", "", ""};
		String[] texts = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			int index = 0;
			do
			{
				int key = index % 5;
				chars[index] = (char) (chars[index] ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 122 : 25 : 84 : 101 : 16));
				index++;
			} while (index < chars.length);
			texts[n] = new String(chars).intern();
		}
		TEXTS = texts;
	}

	public ServerRequest(long rid, Packet payload)
	{
		super(1,100,rid);
		this.payload = payload;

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
        // ByteBuffer.getShort reads two bytes and moves the position, so the codec below sees only
        // the bytes that follow the length.
        this.bodyLength = this.body.getShort();
        Logger2.debug("", TEXTS[2] + this.bodyLength);
		try
		{
			this.payload = new Packet(PacketCodec.decode(body));
			return;
		}
		catch (InvalidProtocolBufferException e)
		{
			 Logger2.warn(TEXTS[0], TEXTS[1] + SqlUtils.toHexString(body.array()));
             e.printStackTrace();
		}
	}

	public final void setPayload(Packet payload)
	{
		this.payload = payload;
	}

	public final void writeBody()
	{
		// When payload is null, no length and no bytes are written, so the body stays empty.
		if (this.payload != null) {
			byte[] bytes = this.payload.toProto().toByteArray();
			this.bodyLength = bytes.length;
			writeInt2(this.bodyLength);
			writeBytes(bytes);
		}
	}
}
