/*
 * Asks the server, with packet code 18, to act on a list of message ids sent as an IdList. When
 * the response status is 0, each listed id gets its flag set to true in UserCache inside a Task. A
 * ResultCallback then gets the server code and message on the task executor. When no response is
 * used, sendDefault and sendWithTag report the fixed codes 871201 and 871300 through handleResult.
 */
package cn.jpush.im.android.protocol.task;

import cn.jpush.im.android.task.Task;
import cn.jpush.im.android.dao.UserCache;
import cn.jpush.im.android.protocol.im.batch.IdList;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.concurrent.Callable;

public final class MessageDeleteTask extends RequestTask {
    /**
     * Ids sent to the server and later flagged; Expose marks the field for Gson.
     */
    @Expose
    List<Long> messageIds;
	
	public MessageDeleteTask(List<Long> msgIdList, long requestId, long timeout) {
		super(18, timeout, requestId);
		this.messageIds = msgIdList;
	}
	@Override
	final Packet createPacket(long requestId, String cipher) {
        IdList message = IdList.newBuilder().addAllIds(messageIds).build();
		return new Packet(18, 1, requestId, cipher, message);
	}
	@Override
	public void sendDefault() {
		// Reports the fixed code 871201, with defaultTag as its message.
		handleResult(871201, defaultTag);
	}
	@Override
	public void onResponse( final Packet response) {
		// The Callable updates the cache; continueWith then passes the response code and its UTF-8
		// message to ResultCallback.
		Task.call(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				// Ids are flagged only when the status is 0 and the list is not null; on any other
				// code the cache is left alone.
				if (response.status.getCode() == 0 && messageIds != null) {
					for (long msgId : messageIds) {
						UserCache.getInstance().updateFlag(msgId, true);
					}
					
				}
				return null;
			}
        }).continueWith(new ResultCallback(this, response.status.getCode(), response.status.getMessage().toStringUtf8()), getExecutor());
		
	}
	@Override
	public void sendWithTag(String cipher) {
		// Reports the fixed code 871300, with the given cipher as its message.
		handleResult(871300, cipher);
	}
	
	

    private static final String defaultTag;

    // Decodes the obfuscated text once at class load.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int key = index % 5;
            chars[index] = (char) (chars[index] ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 81 : 25 : 117 : 116 : 103));
            index++;
        } while (index < chars.length);
        defaultTag = new String(chars).intern();
    }
}
