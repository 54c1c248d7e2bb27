/*
 * Keeps an ordered set of subscriptions and drives them through a start, stop and destroy
 * lifecycle. Starting subscribes each one, stopping unsubscribes each one, and destroying stops,
 * destroys each one and empties the set. A subscription registered while the context is started is
 * subscribed at once. After destroy, register is ignored and start does nothing.
 */
package com.cydelor.utils.events;

import java.util.LinkedHashSet;
import java.util.Set;

/** An event context with a start/stop/destroy lifecycle that drives its subscriptions. */
public class BaseEventContext implements EventContext {
    private final Set<Subscription> subscriptions = new LinkedHashSet<>();
    private boolean started;
    private boolean destroyed;

    public synchronized void onContextStart() {
        if (started || destroyed) return;
        started = true;
        // The loop walks an array copy, so a subscription that registers or unregisters during the
        // loop cannot change the set being iterated.
        for (Subscription s : subscriptions.toArray(new Subscription[0])) s.subscribe();
    }

    public synchronized void onContextStop() {
        if (!started) return;
        started = false;
        for (Subscription s : subscriptions.toArray(new Subscription[0])) s.unsubscribe();
    }

    public synchronized void onContextDestroy() {
        // Unsubscribes the started subscriptions before they are destroyed.
        onContextStop();
        destroyed = true;
        // Subscription.destroy calls back unregister on this context, which removes it from the
        // set, so the loop must not walk the set itself.
        for (Subscription s : subscriptions.toArray(new Subscription[0])) s.destroy();
        subscriptions.clear();
    }

    public synchronized boolean isContextStarted() {
        return started;
    }

    @Override
    public synchronized void register(Subscription subscription) {
        if (destroyed) return;
        // add returns false for a duplicate, so a subscription that is already registered is not
        // subscribed twice.
        if (subscriptions.add(subscription) && started) subscription.subscribe();
    }

    @Override
    public synchronized void unregister(Subscription subscription) {
        subscriptions.remove(subscription);
    }
}
