/*
 * Binds the add-friend switch. It shows the inverse of the conversation's add_friend flag, then
 * subscribes the apply$3 listener to checked changes on the UI thread in the activity's event
 * context. apply returns the resulting Subscription.
 */
package com.zalnonex.common.acts;

import com.cydelor.utils.events.Subscription;
import com.cydelor.zclient.preferences.views.SwitchPreference;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GroupSettingActivity$$anonfun$initViews$11
extends AbstractFunction1
implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final GroupSettingActivity $outer;

    public final Subscription bindAddFriendPreference(SwitchPreference addFriendPreference)
    {
        // For example, add_friend true leaves the switch unchecked, and add_friend false checks
        // it.
        addFriendPreference.setChecked(!$outer.conversationData().add_friend());
        // The Subscription is returned so the caller can keep it.
        return addFriendPreference.checkedChanges().onUi(new GroupSettingActivity$$anonfun$initViews$11$$anonfun$apply$3(this), $outer.eventContext());
    }

    public GroupSettingActivity getActivity() {
        return $outer;
    }

    @Override
    public final Object apply(Object a) {
        // A non-SwitchPreference argument fails this cast with ClassCastException.
        return bindAddFriendPreference((SwitchPreference)a);
    }

    public
    GroupSettingActivity$$anonfun$initViews$11(GroupSettingActivity activity)
    {
        super();
        if(activity == null)
            throw null;
        else
            $outer = activity;
    }
}
