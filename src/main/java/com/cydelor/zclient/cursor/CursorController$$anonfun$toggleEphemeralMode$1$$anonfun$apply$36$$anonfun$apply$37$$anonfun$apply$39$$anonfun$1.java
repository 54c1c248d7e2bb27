/*
 * Supplies true as the empty-case result of Option.fold, so a conversation with no expiration
 * always passes the toggle check; apply boxes the primitive result.
 */
package com.cydelor.zclient.cursor;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39$$anonfun$1 extends AbstractFunction0 implements Serializable
{
    public static final long serialVersionUID = 0L;

    @Override
    public final Object apply() {
        return scala.runtime.BoxesRunTime.boxToBoolean(this.apply$mcZ$sp());
    }

    @Override
    public boolean apply$mcZ$sp() {
        return true;
    }

    public CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39$$anonfun$1(final CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39 $outer) {
    }
}
