// Stand-in for JCore, the push core the IM SDK runs on (not served): no JCore session here, so no app key and no uid.
package cn.jiguang.api;

public final class JCoreInterface {
    public static String getAppKey() {
        return "";
    }

    public static long getUid() {
        return 0L;
    }
}
