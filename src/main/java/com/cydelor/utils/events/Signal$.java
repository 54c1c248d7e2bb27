package com.cydelor.utils.events;

import com.cydelor.threading.Threading;

import java.util.ArrayList;
import java.util.List;

import scala.Option;
import scala.Some;
import scala.collection.JavaConverters;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Try;

/** Signal's companion: sources, constants, futures and sequences as signals. */
public final class Signal$ {
    public static final Signal$ MODULE$ = new Signal$();

    private Signal$() {
    }

    /** A source signal holding the given value. */
    public <A> SourceSignal<A> apply(A value) {
        return new SourceSignal<>(new Some<>(value));
    }

    /** A source signal with no value yet. */
    public <A> SourceSignal<A> apply() {
        return new SourceSignal<>(Option.<A>empty());
    }

    /** A signal that always holds the value. */
    public <A> Signal<A> const_(A value) {
        return new Signal<A>(new Some<>(value)) {
        };
    }

    /** A signal that gets the future's value once it succeeds. */
    public <A> Signal<A> future(Future<A> future) {
        Signal<A> signal = new Signal<A>() {
        };
        future.onComplete(new AbstractFunction1<Try<A>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Try<A> result) {
                if (result.isSuccess()) signal.set(new Some<>(result.get()));
                return BoxedUnit.UNIT;
            }
        }, Threading.Implicits.INSTANCE.executionContext());
        return signal;
    }

    /** The values of all the signals, in order, once each of them has one. */
    public <A> Signal<Seq<A>> sequence(Seq<Signal<A>> signals) {
        List<Signal<A>> sources = new ArrayList<>(JavaConverters.seqAsJavaListConverter(signals).asJava());
        return new Signal<Seq<A>>() {
            private final List<Signal.Observer<A>> observers = new ArrayList<>();

            private void update() {
                List<A> values = new ArrayList<>();
                for (Signal<A> s : sources) {
                    Option<A> v = s.currentValue("sequence");
                    if (v.isEmpty()) {
                        set(Option.<Seq<A>>empty());
                        return;
                    }
                    values.add(v.get());
                }
                set(new Some<>(JavaConverters.asScalaBufferConverter(values).asScala().toList()));
            }

            @Override
            protected void onWire() {
                for (Signal<A> s : sources) {
                    Signal.Observer<A> o = v -> update();
                    observers.add(o);
                    s.subscribe(o);
                }
                update();
            }

            @Override
            protected void onUnwire() {
                for (int i = 0; i < sources.size(); i++) sources.get(i).unsubscribe(observers.get(i));
                observers.clear();
            }
        };
    }
}
