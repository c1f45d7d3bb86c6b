// Stand-in for the IM SDK's task that fetches the no-disturb list (the IM server is not there).
package cn.jpush.im.android.tasks;

public class GetNoDisturbListTask extends ServerTask {
    public GetNoDisturbListTask(boolean... options) {
        super(null);
    }
}
