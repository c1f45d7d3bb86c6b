// Stand-in for the IM SDK's pending-message queue (the SDK is not served).
package cn.jpush.im.android.common;

import java.util.concurrent.ConcurrentLinkedQueue;

final class MessageQueue {
    private final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<Object>();
    volatile int size;

    synchronized void offer(Object message) {
        queue.offer(message);
        size = queue.size();
    }

    synchronized Object poll() {
        Object message = queue.poll();
        size = queue.size();
        return message;
    }

    boolean hasMessages() {
        return !queue.isEmpty();
    }

    synchronized void clear() {
        queue.clear();
        size = 0;
    }
}
