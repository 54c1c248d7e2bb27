/*
 * Binds the member-notify switch to the conversation's view_chg_mem_notify flag, inverted. It then
 * subscribes the apply$1 listener to checked changes on the UI thread in the activity's event
 * context. It returns the Subscription.
 */
package com.zalnonex.common.acts;

import com.cydelor.utils.events.Subscription;
import com.cydelor.zclient.preferences.views.SwitchPreference;

import scala.Option$;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GroupSettingActivity$$anonfun$initViews$9
extends AbstractFunction1
implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final GroupSettingActivity $outer;

    public final Subscription bindMemberNotifyPreference(SwitchPreference memberNotifyPreference)
    {
        // Option.apply turns a null conversationData() into None, and exists on None is false, so
        // a null conversation leaves the switch checked. Otherwise checked equals
        // !view_chg_mem_notify, so a flag of true gives an unchecked switch.
        memberNotifyPreference.setChecked(!Option$.MODULE$.apply($outer.conversationData()).exists(new GroupSettingActivity$$anonfun$initViews$9$$anonfun$1(this)));
        // The Subscription from onUi is returned to whoever invoked apply.
        return memberNotifyPreference.checkedChanges().onUi(
                new GroupSettingActivity$$anonfun$initViews$9$$anonfun$apply$1(this), $outer.eventContext());
    }

    public GroupSettingActivity getActivity()
    {
        return $outer;
    }

    @Override
    public final Object apply(Object a) {
        return bindMemberNotifyPreference((SwitchPreference)a);
    }

    public
    GroupSettingActivity$$anonfun$initViews$9(GroupSettingActivity activity)
    {
        super();
        if(activity == null)
            throw null;
        else
            $outer = activity;
    }
}
