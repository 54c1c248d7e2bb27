package com.cydelor.utils.events;

import scala.Function1;
import scala.Option;
import scala.Some;

/** A signal whose value is set from outside ({@code !}, publish, mutate). */
public class SourceSignal<A> extends Signal<A> {

    public SourceSignal(Option<A> initial) {
        super(initial);
    }

    /** Publishes a new value. */
    public void $bang(A value) {
        set(new Some<>(value));
    }

    public void publish(A value) {
        $bang(value);
    }

    /** Changes the current value with f; nothing happens while there is no value. */
    public boolean mutate(Function1<A, A> f) {
        Option<A> now = currentValue("SourceSignal");
        if (now.isEmpty()) return false;
        set(new Some<>(f.apply(now.get())));
        return true;
    }
}
