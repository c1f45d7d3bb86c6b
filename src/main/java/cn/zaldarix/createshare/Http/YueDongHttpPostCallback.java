/*
 * One-method callback that hands a single String to its implementer.
 */
package cn.zaldarix.createshare.Http;

public interface YueDongHttpPostCallback {
    void callBack(String param);
}
