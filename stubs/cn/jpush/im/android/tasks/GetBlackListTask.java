// Stand-in for the IM SDK's task that fetches the blacklist (the IM server is not there).
package cn.jpush.im.android.tasks;

import cn.jpush.im.api.BasicCallback;

public class GetBlackListTask extends ServerTask {
    public GetBlackListTask(BasicCallback callback, boolean... options) {
        super(callback);
    }
}
