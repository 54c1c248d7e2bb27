/*
 * Maps an AccentColor to its integer color value and boxes it, so it can serve as a Scala
 * Function1 over plain objects.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.AccentColor;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GroupUserSearchAddActivity$$anonfun$accentColor$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID;

    static {
        serialVersionUID = 0L;
    }

    public GroupUserSearchAddActivity$$anonfun$accentColor$1(GroupUserSearchAddActivity $outer) {
    }

    public final int toColorValue(AccentColor $this) {
        return $this.color();
    }

    @Override
    public final Object apply(Object v1) {
        // The argument is cast to AccentColor, so any other type fails with ClassCastException.
        return BoxesRunTime.boxToInteger(toColorValue((AccentColor) v1));
    }
}
