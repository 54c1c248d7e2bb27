/*
 * Starts the ephemeral toggle for the conversation held in c$1. It takes the self id from head,
 * pairs it with the conversation's expiration, then runs the toggle step with the given
 * ServiceContext. The c$1 field is public because both later steps read it through their $outer
 * reference.
 */
package com.cydelor.zclient.cursor;

import com.cydelor.model.ConversationData;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36 $outer;
    public final ConversationData c$1;

    public CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36 getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object sc) {
        return this.loadEphemeralSettings((ServiceContext) sc);
    }

    public final Future<Object> loadEphemeralSettings(final ServiceContext sc) {
        // Both maps run on the Threading execution context. If head fails, neither step runs and
        // the returned future fails with that error.
        return this.$outer.getOuter().getOuter().selfId().head(this.$outer.getOuter().getOuter().logTag()).map(new CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$38(this), Threading.Implicits.INSTANCE.executionContext()).map(new CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39(this, sc), Threading.Implicits.INSTANCE.executionContext());
    }

    public CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37(final CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36 $outer, final ConversationData c$1) {
        this.$outer = $outer;
        this.c$1 = c$1;
    }
}
