/*
 * First step of the timer toggle: CursorController.toggleEphemeralMode builds it and calls toggle
 * with the last chosen timer.
 */
package com.cydelor.zclient.cursor;

import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

/**
 * Takes the timer last chosen, waits for the conversation on screen, then toggles its timer.
 */
public final class CursorController$$anonfun$toggleEphemeralMode$1 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final CursorController $outer;

    public CursorController getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object lastExpiration) {
        return this.toggle((Option) lastExpiration);
    }

    public final Future<Object> toggle(final Option lastExpiration) {
        // head turns a value of the current-conversation signal into a future. flatMap then runs
        // the next step with that conversation on the shared execution context, so the returned
        // future completes when the next step's future does.
        return this.$outer.conversationTracker().currentConv().head(this.$outer.logTag()).flatMap(new CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36(this, lastExpiration), Threading.Implicits.INSTANCE.executionContext());
    }

    public CursorController$$anonfun$toggleEphemeralMode$1(final CursorController $outer) {
        this.$outer = $outer;
    }
}
