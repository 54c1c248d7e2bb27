/*
 * Pairs the current user's id with the conversation's ephemeralExpiration, producing the tuple
 * that the next mapping step of the ephemeral toggle reads. The conversation is c$1 of the
 * enclosing function, so the value reflects the ConversationData captured when that function was
 * built.
 */
package com.cydelor.zclient.cursor;

import com.cydelor.model.EphemeralDuration;
import com.cydelor.model.UserId;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$38 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37 $outer;

    public final Tuple2<UserId, Option<EphemeralDuration>> apply(final UserId userId) {
        // The Option is passed on unchanged, empty or not; the next step treats an empty one as
        // having no expiration to clear.
        final Option expiration = (this.$outer.c$1.ephemeralExpiration());
        return new Tuple2<>(userId, expiration);
    }

    @Override
    public final Object apply(final Object userId) {
        return this.apply((UserId) userId);
    }

    public CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$38(final CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37 $outer) {
        this.$outer = $outer;
    }
}
