/*
 * Sends an UploadInfo with code 57 that holds an upload's id, type and name. The result is passed
 * straight to handleResult. sendDefault and sendWithTag report the fixed codes 871201 and 871300
 * on that same path.
 */
package cn.jpush.im.android.protocol.task;

import cn.jpush.im.android.protocol.im.message.UploadInfo;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

public final class UploadInfoTask extends RequestTask {
    @Expose
    long uploadId;
    @Expose
    int uploadType;
    @Expose
    String uploadName;
	
	public UploadInfoTask(long uploadId, int uploadType, String uploadName,
            long requestId, long timeout) {
	    super(57, timeout, requestId);
	    this.uploadId = uploadId;
	    this.uploadType = uploadType;
	    this.uploadName = uploadName;
    }
	@Override
	final Packet createPacket(long requestId, String cipher) {
		UploadInfo.Builder builder = UploadInfo.newBuilder();
		builder.setId(uploadId);
		builder.setType(uploadType);
		// The name is always set; unlike other tasks, there is no null check here.
		builder.setName(ByteString.copyFromUtf8(uploadName));
		Packet packet=new Packet(57, 1, requestId, cipher, builder.build());
		// The size is taken from the full serialized packet, not only from UploadInfo. The limit
		// is 7 * 1024 = 7168 bytes, so a packet of 7169 bytes makes this method return null.
		int len=packet.toProto().toByteArray().length;
		// packets larger than 7 KB are not sent
		if (len>7*1024)
			return null;
		return packet;
	}
	
	@Override
	public void sendDefault() {
		handleResult(871201, defaultTag);
	}
	@Override
	public void onResponse(Packet response) {
		// The server's code and its message, read as UTF-8, are passed on unchanged.
		handleResult(response.status.getCode(), response.status.getMessage().toStringUtf8());
	}
	@Override
	public void sendWithTag(String cipher) {
		handleResult(871300, cipher);
	}
	

    private static final String defaultTag;

    // Decodes the obfuscated text once at class load.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int key = index % 5;
            chars[index] = (char) (chars[index] ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 101 : 48 : 9 : 83 : 119));
            index++;
        } while (index < chars.length);
        defaultTag = new String(chars).intern();
    }
}
