/*
 * Callbacks that the pull layout fires after a long enough pull down or pull up.
 */
package cn.zaldarix.createshare.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
