package com.cydelor.utils.events;

import com.cydelor.threading.Threading;

import java.util.ArrayList;
import java.util.List;

import scala.Function1;
import scala.None$;
import scala.Option;
import scala.PartialFunction;
import scala.Some;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Promise;
import scala.concurrent.Promise$;
import scala.runtime.BoxedUnit;

/**
 * A value that changes over time. Observers get the current value when they subscribe (if there
 * is one) and every later change. Derived signals (map, flatMap, filter...) follow their source
 * only while they themselves are observed.
 */
public class Signal<A> {
    /** Told of each new value of a signal. */
    public interface Observer<A> {
        void changed(A value);
    }

    private final List<Observer<A>> observers = new ArrayList<>();
    private Option<A> value;

    public Signal() {
        this(Option.<A>empty());
    }

    protected Signal(Option<A> value) {
        this.value = value;
    }

    /** Called when the first observer comes: a derived signal starts following its source. */
    protected void onWire() {
    }

    /** Called when the last observer leaves. */
    protected void onUnwire() {
    }

    /** Sets the value; observers are told only of a real change, and never of "no value". */
    protected void set(Option<A> newValue) {
        List<Observer<A>> toTell;
        synchronized (this) {
            if (newValue.equals(value)) return;
            value = newValue;
            if (newValue.isEmpty()) return;
            toTell = new ArrayList<>(observers);
        }
        A v = newValue.get();
        for (Observer<A> o : toTell) o.changed(v);
    }

    public void subscribe(Observer<A> observer) {
        Option<A> current;
        synchronized (this) {
            if (observers.isEmpty()) onWire();
            observers.add(observer);
            current = value;
        }
        while (current.isDefined()) {
            observer.changed(current.get());
            synchronized (this) {
                if (value.equals(current)) return;
                current = value;
            }
        }
    }

    public void unsubscribe(Observer<A> observer) {
        synchronized (this) {
            if (observers.remove(observer) && observers.isEmpty()) onUnwire();
        }
    }

    public synchronized boolean hasSubscribers() {
        return !observers.isEmpty();
    }

    /** The value now; a derived signal that nobody observes is evaluated for the call. */
    public Option<A> currentValue(String logTag) {
        synchronized (this) {
            if (!observers.isEmpty()) return value;
        }
        Observer<A> probe = v -> { };
        subscribe(probe);
        Option<A> now;
        synchronized (this) {
            now = value;
        }
        unsubscribe(probe);
        return now;
    }

    /** The first value the signal has (now or later). */
    public Future<A> head(String logTag) {
        Option<A> now = currentValue(logTag);
        if (now.isDefined()) return scala.concurrent.Future$.MODULE$.successful(now.get());
        Promise<A> promise = Promise$.MODULE$.apply();
        Observer<A>[] holder = new Observer[1];
        holder[0] = v -> {
            if (promise.trySuccess(v)) {
                Threading.Implicits.INSTANCE.executionContext().execute(() -> unsubscribe(holder[0]));
            }
        };
        subscribe(holder[0]);
        return promise.future();
    }

    public <B> Signal<B> map(Function1<A, B> f) {
        Signal<A> source = this;
        return new ProxySignal<A, B>(source) {
            @Override
            protected void sourceChanged(A v) {
                set(new Some<>(f.apply(v)));
            }
        };
    }

    public Signal<A> filter(Function1<A, Object> p) {
        Signal<A> source = this;
        return new ProxySignal<A, A>(source) {
            @Override
            protected void sourceChanged(A v) {
                set(Boolean.TRUE.equals(p.apply(v)) ? new Some<>(v) : Option.<A>empty());
            }
        };
    }

    public Signal<A> withFilter(Function1<A, Object> p) {
        return filter(p);
    }

    public <B> Signal<B> collect(PartialFunction<A, B> pf) {
        Signal<A> source = this;
        return new ProxySignal<A, B>(source) {
            @Override
            protected void sourceChanged(A v) {
                set(pf.isDefinedAt(v) ? new Some<>(pf.apply(v)) : Option.<B>empty());
            }
        };
    }

    /** Follows the signal that f gives for the current value of this one. */
    public <B> Signal<B> flatMap(Function1<A, Signal<B>> f) {
        Signal<A> source = this;
        return new ProxySignal<A, B>(source) {
            private Signal<B> inner;
            private final Observer<B> innerObserver = v -> set(new Some<>(v));

            @Override
            protected void sourceChanged(A v) {
                Signal<B> next = f.apply(v);
                Signal<B> previous;
                synchronized (this) {
                    previous = inner;
                    inner = next;
                }
                if (previous == next) return;
                if (previous != null) previous.unsubscribe(innerObserver);
                set(Option.<B>empty());
                next.subscribe(innerObserver);
            }

            @Override
            protected void onUnwire() {
                super.onUnwire();
                Signal<B> previous;
                synchronized (this) {
                    previous = inner;
                    inner = null;
                }
                if (previous != null) previous.unsubscribe(innerObserver);
            }
        };
    }

    /** Calls f with each value on the given execution context while the event context lives. */
    public Subscription on(ExecutionContext ec, Function1<A, ?> f, EventContext eventContext) {
        Observer<A> observer = v -> ec.execute(() -> f.apply(v));
        return new Subscription(() -> subscribe(observer), () -> unsubscribe(observer), eventContext).enable();
    }

    /** Calls f with each value on the main thread while the event context lives. */
    public Subscription onUi(Function1<A, ?> f, EventContext eventContext) {
        return on(Threading.INSTANCE.ui(), f, eventContext);
    }

    /** Calls f with each value, on the thread that set it, while the event context lives. */
    public Subscription apply(Function1<A, ?> f, EventContext eventContext) {
        Observer<A> observer = f::apply;
        return new Subscription(() -> subscribe(observer), () -> unsubscribe(observer), eventContext).enable();
    }

    /** Calls f with each value on the background context while the event context lives. */
    public Subscription foreach(Function1<A, ?> f, EventContext eventContext) {
        return on(Threading.Implicits.INSTANCE.executionContext(), f, eventContext);
    }

    /** A signal derived from one source, following it only while observed. */
    abstract static class ProxySignal<S, B> extends Signal<B> {
        private final Signal<S> source;
        private final Observer<S> sourceObserver = this::sourceChanged;

        ProxySignal(Signal<S> source) {
            this.source = source;
        }

        protected abstract void sourceChanged(S v);

        @Override
        protected void onWire() {
            source.subscribe(sourceObserver);
        }

        @Override
        protected void onUnwire() {
            source.unsubscribe(sourceObserver);
        }
    }

    static final BoxedUnit UNIT = BoxedUnit.UNIT;
    static final None$ NONE = None$.MODULE$;
}
