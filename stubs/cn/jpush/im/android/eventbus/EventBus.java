// Stand-in for the IM SDK's event bus (the SDK is not served): nothing in the app registers (LoginFragment.onEvent is never subscribed), so posts reach no one.
package cn.jpush.im.android.eventbus;

public class EventBus {
    private static final EventBus defaultInstance = new EventBus();

    public static EventBus getDefault() {
        return defaultInstance;
    }

    /**
     * Drops the event, whereas the IM SDK's bus delivers it to registered subscribers.
     */
    public void post(Object event) {
    }
}
