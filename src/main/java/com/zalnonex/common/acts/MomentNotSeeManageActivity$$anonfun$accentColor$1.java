/*
 * Function object that maps an AccentColor to its int color and boxes the result as an Integer, so
 * it can be passed wherever a generic one-argument function is expected.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.AccentColor;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MomentNotSeeManageActivity$$anonfun$accentColor$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    /**
     * The outer activity argument is not kept, because the function needs no state.
     */
    public MomentNotSeeManageActivity$$anonfun$accentColor$1(MomentNotSeeManageActivity $outer) {
    }

    public final int getColor(AccentColor v1) {
        return v1.color();
    }

    @Override
	public final Object apply(Object v1) {
		return BoxesRunTime.boxToInteger(getColor((AccentColor) v1));
	}
}
