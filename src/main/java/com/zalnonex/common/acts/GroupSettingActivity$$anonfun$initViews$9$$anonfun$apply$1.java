/*
 * Listens to the member-notify switch and passes the inverse of each new checked state to the
 * activity's switchVisibleInviteNotify. apply unboxes the value first.
 */
package com.zalnonex.common.acts;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class GroupSettingActivity$$anonfun$initViews$9$$anonfun$apply$1
extends AbstractFunction1
implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final GroupSettingActivity$$anonfun$initViews$9 $outer;

    public final void onMemberNotifyChecked(boolean memberNotify)
    {
        // Inverted to match the binding, which checks the switch when view_chg_mem_notify is
        // false. For example, checking the switch sends false.
        $outer.getActivity().switchVisibleInviteNotify(!memberNotify);
    }

    @Override
    public final Object apply(Object a) {
        onMemberNotifyChecked(BoxesRunTime.unboxToBoolean(a));
        return BoxedUnit.UNIT;
    }

    public
                GroupSettingActivity$$anonfun$initViews$9$$anonfun$apply$1(GroupSettingActivity$$anonfun$initViews$9 outer)
    {
        // A null outer throws a NullPointerException before $outer is assigned.
        super();
        if(outer == null)
            throw null;
        else
            $outer = outer;
    }
}
