/*
 * Maps a keyboard state so that an extended cursor becomes hidden after the ephemeral toggle,
 * leaving every other state unchanged; it is passed to keyboard().mutate.
 */
package com.cydelor.zclient.cursor;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39$$anonfun$apply$40 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;

    @Override
    public final Object apply(final Object ks) {
        return this.hideExtendedCursor((CursorController.KeyboardState) ks);
    }

    public final CursorController.KeyboardState hideExtendedCursor(final CursorController.KeyboardState ks) {
        CursorController.KeyboardState state;
        // Only ExtendedCursor changes; Hidden or any other state comes back as it was, so applying
        // this twice gives the same result as applying it once.
        if (ks instanceof CursorController$KeyboardState$.ExtendedCursor) {
            state = CursorController$KeyboardState$._KeyboardState$Hidden$.INSTANCE;
            return state;
        }
        state = ks;
        return state;
    }

    public CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39$$anonfun$apply$40(final CursorController$$anonfun$toggleEphemeralMode$1$$anonfun$apply$36$$anonfun$apply$37$$anonfun$apply$39 $outer) {
    }
}
