/*
 * Function object that reads the integer colour value out of an AccentColor. It boxes the value so
 * it can be returned through the generic Function1 apply.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.AccentColor;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class SelectConsensusFriendActivity$$anonfun$accentColor$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    
    public final int colorOf(AccentColor color) {
        return color.color();
    }
    
    @Override
    public final Object apply(Object color) {
        // The argument is cast to AccentColor, so a value of any other type throws
        // ClassCastException.
        return BoxesRunTime.boxToInteger(colorOf((AccentColor)color));
    }
    
    public SelectConsensusFriendActivity$$anonfun$accentColor$1(SelectConsensusFriendActivity $outer) {
    }
}
