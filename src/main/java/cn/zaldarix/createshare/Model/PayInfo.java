/*
 * Immutable pair of two strings fixed by the constructor, with getters only and no checks on
 * either value.
 */
package cn.zaldarix.createshare.Model;

public class PayInfo {
    private String order;
    private String flag;

    public PayInfo(String order, String flag) {
        this.order = order;
        this.flag = flag;
    }

    public String getOrder() {
        return order;
    }

    public String getFlag() {
        return flag;
    }
}
