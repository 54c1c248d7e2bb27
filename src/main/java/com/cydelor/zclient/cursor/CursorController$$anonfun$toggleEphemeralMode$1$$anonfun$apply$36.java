/*
 * Second step of the timer toggle. Applied to the conversation read from the tracker, it passes
 * that conversation and the saved lastExpiration$1 to the next step. It also passes the service
 * context, reached through the outer function's CursorController.
 */
package com.cydelor.zclient.cursor;

import com.cydelor.model.ConversationData;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

/**
 * Toggles the timer of conversation c through the account's services, keeping the timer last
 * chosen (lastExpiration$1) to restore.
 */
public final class CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final CursorController$$anonfun$toggleEphemeralMode$1 $outer;
    public final Option lastExpiration$1;

    public CursorController$$anonfun$toggleEphemeralMode$1 getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object c) {
        // The cast expects the upstream future to yield a ConversationData; any other value throws
        // ClassCastException.
        return this.toggle((ConversationData) c);
    }

    public final Future<Object> toggle(final ConversationData c) {
        // The future returned here becomes the result of the outer step's flatMap.
        return new CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37(this, c).loadEphemeralSettings(this.$outer.getOuter().conversationTracker().serviceContext());
    }

    public CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36(final CursorController$$anonfun$toggleEphemeralMode$1 $outer, final Option lastExpiration$1) {
        this.$outer = $outer;
        this.lastExpiration$1 = lastExpiration$1;
    }
}
