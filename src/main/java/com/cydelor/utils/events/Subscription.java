package com.cydelor.utils.events;

/**
 * One observer on a signal or an event stream, bound to an event context. It observes while
 * subscribed; {@link #destroy()} ends it for good.
 */
public class Subscription {
    private final Runnable onSubscribe;
    private final Runnable onUnsubscribe;
    private final EventContext context;
    private boolean subscribed;
    private boolean destroyed;

    Subscription(Runnable onSubscribe, Runnable onUnsubscribe, EventContext context) {
        this.onSubscribe = onSubscribe;
        this.onUnsubscribe = onUnsubscribe;
        this.context = context;
    }

    /** Registers with the context, which subscribes this when it is started. */
    Subscription enable() {
        context.register(this);
        return this;
    }

    public synchronized void subscribe() {
        if (subscribed || destroyed) return;
        subscribed = true;
        onSubscribe.run();
    }

    public synchronized void unsubscribe() {
        if (!subscribed) return;
        subscribed = false;
        onUnsubscribe.run();
    }

    public synchronized boolean isSubscribed() {
        return subscribed;
    }

    public void destroy() {
        synchronized (this) {
            unsubscribe();
            destroyed = true;
        }
        context.unregister(this);
    }
}
