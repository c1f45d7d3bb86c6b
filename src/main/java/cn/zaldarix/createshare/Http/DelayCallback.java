/*
 * Single-method callback: callBack takes no arguments and returns nothing.
 */
package cn.zaldarix.createshare.Http;

/**
 * 延时器
 */

public interface DelayCallback {
    void callBack();

}
