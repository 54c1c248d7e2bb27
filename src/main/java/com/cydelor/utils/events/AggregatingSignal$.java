package com.cydelor.utils.events;

/** AggregatingSignal's companion: its constructor's default. */
public final class AggregatingSignal$ {
    public static final AggregatingSignal$ MODULE$ = new AggregatingSignal$();

    private AggregatingSignal$() {
    }

    /** Events during the load are kept by default. */
    public boolean $lessinit$greater$default$4() {
        return true;
    }
}
