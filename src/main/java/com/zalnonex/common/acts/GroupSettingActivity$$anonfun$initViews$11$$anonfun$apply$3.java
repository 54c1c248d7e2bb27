/*
 * Listens to the add-friend switch and passes the inverse of each new checked state to the
 * activity's switchAddFriend. apply unboxes the value first.
 */
package com.zalnonex.common.acts;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class GroupSettingActivity$$anonfun$initViews$11$$anonfun$apply$3
extends AbstractFunction1
implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final GroupSettingActivity$$anonfun$initViews$11 $outer;

    public final void onAddFriendChecked(boolean addFriend)
    {
        // Inverted because the binding sets the switch from !add_friend, so a checked switch means
        // add_friend is off and sends false.
        $outer.getActivity().switchAddFriend(!addFriend);
    }

    @Override
    public final Object apply(Object a) {
        onAddFriendChecked(BoxesRunTime.unboxToBoolean(a));
        return BoxedUnit.UNIT;
    }

    public
    GroupSettingActivity$$anonfun$initViews$11$$anonfun$apply$3(GroupSettingActivity$$anonfun$initViews$11 outer)
    {
        super();
        // A null outer throws a NullPointerException before it is stored.
        if(outer == null)
            throw null;
        else
            $outer = outer;
    }
}
