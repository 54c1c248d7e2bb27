/*
 * Function object that holds one color value and sets it as the cursor color of each
 * SearchEditText it is given.
 */
package com.zalnonex.common.acts;

import com.cydelor.zclient.usersearch.views.SearchEditText;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class MomentNotSeeManageActivity$$anonfun$onCreate$1$$anonfun$apply$mcVI$sp$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final void applyCursorColor(SearchEditText searchEditText) {
        searchEditText.setCursorColor(this.color$1);
    }

    @Override
	public final Object apply(Object v1) {
		applyCursorColor((SearchEditText) v1);
		return BoxedUnit.UNIT;
	}

    /**
     * The outer function is not stored; only the color is captured. onCreate$1 builds a new
     * instance for each color it receives.
     */
    public MomentNotSeeManageActivity$$anonfun$onCreate$1$$anonfun$apply$mcVI$sp$1(MomentNotSeeManageActivity$$anonfun$onCreate$1 $outer, int i) {
        this.color$1 = i;
    }

    private final int color$1;

}
