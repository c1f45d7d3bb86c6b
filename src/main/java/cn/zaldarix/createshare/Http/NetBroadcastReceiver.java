/*
 * Empty holder class whose only member is the nested NetEvevt interface, which receives an int.
 */
package cn.zaldarix.createshare.Http;

/**
 * 网络广播接收器类的接口封装
 */
public class NetBroadcastReceiver {
    public interface NetEvevt {
        void onNetChange(int netMobile);
    }
}
