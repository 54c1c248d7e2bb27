/*
 * Merges several event streams into one. On its first observer, the merged stream subscribes one
 * shared observer to each source; on its last, it removes it. Every source event is redispatched
 * to the merged stream's own observers.
 */
package com.cydelor.utils.events;

import java.util.ArrayList;
import java.util.List;

import scala.collection.JavaConverters;
import scala.collection.Seq;

/** EventStream's companion. */
public final class EventStream$ {
    public static final EventStream$ MODULE$ = new EventStream$();

    private EventStream$() {
    }

    /** One stream of the events of all the given streams. */
    public <E> EventStream<E> union(Seq<EventStream<E>> streams) {
        // Copies the sequence once, so wiring and unwiring walk the same list of sources.
        List<EventStream<E>> sources = new ArrayList<>(JavaConverters.seqAsJavaListConverter(streams).asJava());
        return new EventStream<E>() {
            private final Signal.Observer<E> o = this::dispatch;

            @Override
            protected void onWire() {
                for (EventStream<E> s : sources) s.subscribe(o);
            }

            @Override
            protected void onUnwire() {
                for (EventStream<E> s : sources) s.unsubscribe(o);
            }
        };
    }
}
