/*
 * Function over an int color that sets that color as the cursor color of the activity's search
 * field, if there is one. The boxed apply unboxes to the int apply, which forwards to
 * apply$mcVI$sp, where the work happens. So all three entry points end in the same call.
 */
package com.zalnonex.common.acts;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class MomentNotSeeManageActivity$$anonfun$onCreate$1 extends AbstractFunction1$mcVI$sp implements Serializable {
    public static final long serialVersionUID = 0L;

    public MomentNotSeeManageActivity$$anonfun$onCreate$1(MomentNotSeeManageActivity $outer) {
        if ($outer == null) {
            throw new NullPointerException();
        }
        this.activity = $outer;
    }

    @Override
	public final BoxedUnit apply(Object v1) {
		apply(BoxesRunTime.unboxToInt(v1));
		return BoxedUnit.UNIT;
	}

    @Override
	public final void apply(int color) {
		apply$mcVI$sp(color);
	}

    @Override
	public void apply$mcVI$sp(int color) {
		// foreach runs the inner function for each field that searchEditText() holds, so an empty
		// value does nothing.
		activity.searchEditText().foreach(new MomentNotSeeManageActivity$$anonfun$onCreate$1$$anonfun$apply$mcVI$sp$1(this, color));
	}

    private final MomentNotSeeManageActivity activity;

}
