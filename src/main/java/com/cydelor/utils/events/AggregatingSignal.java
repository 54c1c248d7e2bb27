/*
 * Keeps a value folded from a loaded start and a stream of events. onWire subscribes and starts
 * the loader; while stashing is on, events that arrive before the load ends are kept, and the
 * loaded value is folded with them before it is first set. loaded and stash are used by both the
 * event path and the loader's callback, so they change only under this object's lock.
 */
package com.cydelor.utils.events;

import com.cydelor.threading.Threading;

import java.util.ArrayList;
import java.util.List;

import scala.Function0;
import scala.Function2;
import scala.Option;
import scala.Some;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Try;

/**
 * A signal whose value is loaded once and then folded with each event of a stream. Events that
 * come while the load runs are kept (when stashing) and folded into the loaded value.
 */
public class AggregatingSignal<A, B> extends Signal<B> {
    private final EventStream<A> source;
    private final Function0<Future<B>> loader;
    private final Function2<B, A, B> updater;
    private final boolean stashing;
    private final Signal.Observer<A> eventObserver = this::onEvent;
    private List<A> stash;
    private boolean loaded;

    public AggregatingSignal(EventStream<A> source, Function0<Future<B>> loader, Function2<B, A, B> updater, boolean stashing) {
        this.source = source;
        this.loader = loader;
        this.updater = updater;
        this.stashing = stashing;
    }

    private void onEvent(A event) {
        Option<B> fold = null;
        synchronized (this) {
            if (!loaded) {
                // Before the load ends, an event is kept only when stashing is on; otherwise, or
                // after a failed load has cleared the stash, it is lost.
                if (stashing && stash != null) stash.add(event);
                return;
            }
            Option<B> now = currentValue("AggregatingSignal");
            if (now.isDefined()) fold = new Some<>(updater.apply(now.get(), event));
        }
        // set runs after the lock is released, and only when there was a current value to fold
        // into.
        if (fold != null) set(fold);
    }

    @Override
    protected void onWire() {
        synchronized (this) {
            loaded = false;
            stash = new ArrayList<>();
        }
        // Subscribing before the load starts means an event sent during the load is stashed rather
        // than missed.
        source.subscribe(eventObserver);
        loader.apply().onComplete(new AbstractFunction1<Try<B>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Try<B> result) {
                if (result.isSuccess()) {
                    B value = result.get();
                    synchronized (AggregatingSignal.this) {
                        // Stashed events fold in arrival order: a load of 10 with stash [1, 2] and
                        // a summing updater sets 13.
                        if (stash != null) for (A e : stash) value = updater.apply(value, e);
                        stash = null;
                        loaded = true;
                    }
                    set(new Some<>(value));
                } else {
                    synchronized (AggregatingSignal.this) {
                        stash = null;
                    }
                }
                return BoxedUnit.UNIT;
            }
        }, Threading.Implicits.INSTANCE.executionContext());
    }

    @Override
    protected void onUnwire() {
        source.unsubscribe(eventObserver);
        synchronized (this) {
            loaded = false;
            stash = null;
        }
    }
}
