/*
 * Delivers each published event to the observers registered when it is dispatched. Unlike a signal
 * it keeps no value, so a late observer sees only later events. The first subscribe calls onWire
 * and the last unsubscribe calls onUnwire; map and filter use these to follow their source only
 * while observed. The on, onUi and apply methods wrap an observer in a Subscription bound to an
 * event context.
 */
package com.cydelor.utils.events;

import com.cydelor.threading.Threading;

import java.util.ArrayList;
import java.util.List;

import scala.Function1;
import scala.concurrent.ExecutionContext;

/** A stream of events: each published event goes to the observers subscribed at that time. */
public class EventStream<E> {
    private final List<Signal.Observer<E>> observers = new ArrayList<>();

    protected void onWire() {
    }

    protected void onUnwire() {
    }

    public void subscribe(Signal.Observer<E> observer) {
        synchronized (this) {
            // Checked before the add, so onWire runs only when the list goes from empty to one
            // observer.
            boolean first = observers.isEmpty();
            observers.add(observer);
            if (first) onWire();
        }
    }

    public void unsubscribe(Signal.Observer<E> observer) {
        synchronized (this) {
            // onUnwire runs only when a removal happened and left the list empty, so unsubscribing
            // an unknown observer does nothing.
            if (observers.remove(observer) && observers.isEmpty()) onUnwire();
        }
    }

    /** Hands the event to every current observer. */
    protected void dispatch(E event) {
        List<Signal.Observer<E>> toTell;
        synchronized (this) {
            // Takes a snapshot under the lock and notifies outside it, so an observer can
            // subscribe or unsubscribe during delivery without changing the list being iterated.
            toTell = new ArrayList<>(observers);
        }
        for (Signal.Observer<E> o : toTell) o.changed(event);
    }

    /** Publishes an event. */
    public void $bang(E event) {
        dispatch(event);
    }

    public void publish(E event) {
        dispatch(event);
    }

    public <B> EventStream<B> map(Function1<E, B> f) {
        EventStream<E> source = this;
        return new EventStream<B>() {
            private final Signal.Observer<E> o = e -> dispatch(f.apply(e));

            @Override
            protected void onWire() {
                source.subscribe(o);
            }

            @Override
            protected void onUnwire() {
                source.unsubscribe(o);
            }
        };
    }

    public EventStream<E> filter(Function1<E, Object> p) {
        EventStream<E> source = this;
        return new EventStream<E>() {
            private final Signal.Observer<E> o = e -> {
                // Only an exact Boolean TRUE passes; any other result, including null, drops the
                // event.
                if (Boolean.TRUE.equals(p.apply(e))) dispatch(e);
            };

            @Override
            protected void onWire() {
                source.subscribe(o);
            }

            @Override
            protected void onUnwire() {
                source.unsubscribe(o);
            }
        };
    }

    public Subscription on(ExecutionContext ec, Function1<E, ?> f, EventContext eventContext) {
        // Each event is handed to the execution context, so f runs asynchronously, in whatever
        // order that context runs tasks.
        Signal.Observer<E> observer = e -> ec.execute(() -> f.apply(e));
        return new Subscription(() -> subscribe(observer), () -> unsubscribe(observer), eventContext).enable();
    }

    public Subscription onUi(Function1<E, ?> f, EventContext eventContext) {
        return on(Threading.INSTANCE.ui(), f, eventContext);
    }

    public Subscription apply(Function1<E, ?> f, EventContext eventContext) {
        // Runs f directly on the thread that dispatches the event.
        Signal.Observer<E> observer = f::apply;
        return new Subscription(() -> subscribe(observer), () -> unsubscribe(observer), eventContext).enable();
    }
}
