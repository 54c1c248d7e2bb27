/*
 * Clears the animation flag of the showAnimList entry at a given index. apply(int) and
 * apply(Object) both end in apply$mcVI$sp, the latter after unboxing, so the same code runs
 * whether the index arrives as a primitive or boxed.
 */
package com.cydelor.zclient;

import com.zalnonex.common.model.ShowAnimModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$1 extends AbstractFunction1$mcVI$sp implements Serializable
{
    public static final long serialVersionUID = 0L;

    @Override
    public final void apply(int idx) {
        apply$mcVI$sp(idx);
    }

    @Override
    public void apply$mcVI$sp(int idx) {
        // There is no bounds check here, so an index outside showAnimList makes get throw.
        this.$outer.getOuter().showAnimList().get(idx).setShowAnim(false);
    }

    @Override
    public BoxedUnit apply(Object v1) {
        this.apply(BoxesRunTime.unboxToInt(v1));
        return BoxedUnit.UNIT;
    }

    public ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$1(ConversationActivity$$anonfun$onCreate$24 $outer) {
        if($outer == null) {
            throw new NullPointerException();
        } else {
            this.$outer = $outer;
        }
    }

    private final ConversationActivity$$anonfun$onCreate$24 $outer;
}
