/*
 * Holds one shared event context, started as it is built, so subscriptions bound to it observe
 * from registration on.
 */
package com.cydelor.utils.events;

/** The global event context: always started, never destroyed. */
public final class EventContext$Implicits$ {
    public static final EventContext$Implicits$ MODULE$ = new EventContext$Implicits$();

    private final EventContext global = new BaseEventContext() {
        {
            onContextStart();
        }
    };

    private EventContext$Implicits$() {
    }

    public EventContext global() {
        return global;
    }
}
