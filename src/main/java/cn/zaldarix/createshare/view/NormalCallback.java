/*
 * Single-method callback that hands one untyped result object back to its receiver.
 */
package cn.zaldarix.createshare.view;

public interface NormalCallback {
    void callBack(Object object);
}
