/*
 * Reacts to each change of the block switch. apply unboxes the new checked state, and
 * onBlockChecked passes it first to the activity's switchBlockTime and then to refreshBlockState.
 */
package com.zalnonex.common.acts;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class GroupSettingActivity$$anonfun$initViews$10$$anonfun$apply$2
extends AbstractFunction1
implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final GroupSettingActivity$$anonfun$initViews$10 $outer;

    @Override
    public final Object apply(Object a)
    {
        onBlockChecked(BoxesRunTime.unboxToBoolean(a));
        return BoxedUnit.UNIT;
    }

    public final void onBlockChecked(boolean checked)
    {
        // refreshBlockState below receives the same new value directly, whatever switchBlockTime
        // does with it.
        $outer.getActivity().switchBlockTime( checked);
        $outer.getActivity().refreshBlockState(checked);
    }

    public
    GroupSettingActivity$$anonfun$initViews$10$$anonfun$apply$2(GroupSettingActivity$$anonfun$initViews$10 outer)
    {
        super();
        // A null outer throws a NullPointerException before $outer is set.
        if(outer == null)
            throw null;
        else
            $outer = outer;
    }
}
