/*
 * Sends a UserInfoUpdate with code 12 for one user id. Nickname, avatar and signature are added
 * only when they are not null. When the response code is 0, a Task writes the same non-null values
 * into a ContentValues and calls GroupMemberStore.updateGroup with that user id. A ResultCallback
 * then receives the code and message on the task executor. sendDefault and sendWithTag report the
 * fixed codes 871201 and 871300 through handleResult.
 */
package cn.jpush.im.android.protocol.task;

import android.content.ContentValues;

import cn.jpush.im.android.task.Task;
import cn.jpush.im.android.dao.GroupMemberStore;
import cn.jpush.im.android.protocol.im.user.UserInfoUpdate;
import cn.jpush.im.android.util.Logger2;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

import java.util.concurrent.Callable;

public final class UserInfoUpdateTask extends RequestTask {
    @Expose
    long userId;
    @Expose
    String nickname;
    @Expose
    String avatar;
    @Expose
    String signature;
	
	public UserInfoUpdateTask(long userId, String nickname, String avatar, String signature,
            long requestId, long timeout) {
	    super(12, timeout, requestId);
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.signature = signature;
    }

	@Override
	final Packet createPacket(long requestId, String cipher) {
		// A null field is left unset in the request, so that value is sent as unchanged.
		UserInfoUpdate.Builder builder = UserInfoUpdate.newBuilder().setUserId(userId);
        if(nickname != null){
            builder.setNickname(ByteString.copyFromUtf8(nickname));
        }
        if(avatar != null){
            builder.setAvatar(ByteString.copyFromUtf8(avatar));
        }
        if(signature != null){
            builder.setSignature(ByteString.copyFromUtf8(signature));
        }
        UserInfoUpdate result = builder.build();
		return new Packet(12, 1, requestId, cipher, result);
	}
	
	@Override
	public void sendDefault() {
		// Reports the fixed code 871201, with defaultTag as its message.
		handleResult(871201, defaultTag);
	}
	@Override
	public void onResponse(final Packet response) {
	    // The code and message are read once and kept in final locals, so the Callable and the
	    // ResultCallback can both use them.
	    final int code = response.status.getCode();
	    final String desc = response.status.getMessage().toStringUtf8();
		Task.call(new Callable<Void>() {
			// These texts belong to the anonymous Callable; they hold its log text and the column
			// keys for ContentValues.
			private static final String[] TEXTS;

			// Decodes the obfuscated texts once at class load.
			static {
				String[] encoded = {"", "", "", "", ""};
				String[] texts = new String[encoded.length];
				for (int n = 0; n < encoded.length; n++) {
					char[] chars = encoded[n].toCharArray();
					int index = 0;
					do {
						int key = index % 5;
						chars[index] = (char) (chars[index] ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 117 : 11 : 101 : 47 : 48));
						index++;
					} while (index < chars.length);
					texts[n] = new String(chars).intern();
				}
				TEXTS = texts;
			}

			@Override
			public Void call() throws Exception {
				Logger2.debug(TEXTS[0], TEXTS[1] + code);
				// The local store changes only on success; any other code goes straight to the
				// callback.
				if (code ==0) {
					// This applies the same null checks as createPacket, so only the sent fields
					// are written locally. When all three are null, the ContentValues is empty.
					ContentValues cv = new ContentValues();
					if (nickname != null)
						cv.put(TEXTS[4], nickname);
					if (avatar != null)
						cv.put(TEXTS[2], avatar);
					if (signature != null)
						cv.put(TEXTS[3], signature);

					// The values are written under userId, the same id that was sent in the
					// request.
					GroupMemberStore.updateGroup(userId,cv);
				}
				return null;
			}
		}).continueWith(new ResultCallback(this, code, desc),getExecutor());
	}
	@Override
	public void sendWithTag(String cipher) {
		// Reports the fixed code 871300, with the cipher as its message.
		handleResult(871300, cipher);
	}
	

    private static final String defaultTag;

    // Decodes the obfuscated text once at class load.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int key = index % 5;
            chars[index] = (char) (chars[index] ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 30 : 55 : 77 : 87 : 37));
            index++;
        } while (index < chars.length);
        defaultTag = new String(chars).intern();
    }
}
