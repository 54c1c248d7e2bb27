package com.cydelor.utils.events;

/**
 * The lifetime that subscriptions are bound to: a subscription observes its source while its
 * context is started, and stops for good when the context is destroyed.
 */
public interface EventContext {

    /** This context, as handed to the subscribing calls. */
    default EventContext eventContext() {
        return this;
    }

    /** Binds the subscription to this context (subscribing it while the context is started). */
    void register(Subscription subscription);

    void unregister(Subscription subscription);
}
