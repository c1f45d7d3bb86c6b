/*
 * Sends a ClientReport with code 23 that may carry some text. When the server answers with status
 * 0, the current SDK version string is stored in Session. sendDefault and sendWithTag do nothing,
 * so these paths report no result.
 */
package cn.jpush.im.android.protocol.task;

import cn.jpush.im.android.Session;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.protocol.im.report.ClientReport;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

public final class SdkVersionTask extends RequestTask {
    @Expose
    String text;
	
	public SdkVersionTask(String text, long requestId, long timeout) {
		super(23, timeout, requestId);
		this.text = text;
	}

	@Override
	final Packet createPacket(long requestId, String cipher) {
        ClientReport.Builder builder = ClientReport.newBuilder();
		// A null text leaves the report's text field unset rather than empty.
		if(text != null){
        	builder.setText(ByteString.copyFromUtf8(text));
        }
		ClientReport result = builder.build();
		return new Packet(23, 1, requestId, cipher, result);
	}

	@Override
	public void sendDefault() {
	    return;
	}

	@Override
	public void onResponse(Packet response) {
	    // Only a status of 0 records the version; any other code leaves Session unchanged.
	    if(response.status.getCode() == 0){
	        Session.setReportedSdkVersion(JMessageClient.getSdkVersionString());
	    }
	    return;
	}
	
	@Override
	public void sendWithTag(String cipher) {
	    return;
	}

}
