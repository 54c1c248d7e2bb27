/*
 * Decides, for a present expiration, whether the current user may change it. A ConvExpiry needs
 * the flag passed at construction, and any other duration is allowed. It is the non-empty branch
 * of the Option.fold in the toggle step, which passes whether the user created the group.
 */
package com.cydelor.zclient.cursor;

import com.cydelor.model.ConvExpiry;
import com.cydelor.model.EphemeralDuration;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39$$anonfun$26 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final boolean checkGroupManager$1;

    @Override
    public final Object apply(final Object expiration) {
        return BoxesRunTime.boxToBoolean(this.isGroupManagerRequired((EphemeralDuration) expiration));
    }

    // A conversation-wide timer may only be changed when the group check passed
    public final boolean isGroupManagerRequired(final EphemeralDuration expiration) {
        boolean b;
        // For example, a ConvExpiry with checkGroupManager$1 false yields false, and the toggle
        // step then does nothing.
        if (expiration instanceof ConvExpiry) {
            b = this.checkGroupManager$1;
        }
        else {
            b = true;
        }
        return b;
    }

    public CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39$$anonfun$26(final CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39 $outer, final boolean checkGroupManager$1) {
        this.checkGroupManager$1 = checkGroupManager$1;
    }
}
