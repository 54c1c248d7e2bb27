/*
 * Sets up the block switch for the activity's conversation. It shows the switch only for GROUP and
 * THROUSANDS_GROUP conversations. It checks the switch when block_time is Some("-1"). It then
 * subscribes the apply$2 listener to checked changes on the UI thread within the activity's event
 * context, and applies the initial state through refreshBlockState.
 */
package com.zalnonex.common.acts;

import android.view.View;

import com.cydelor.api.IConversation;
import com.cydelor.zclient.preferences.views.SwitchPreference;

import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GroupSettingActivity$$anonfun$initViews$10
extends AbstractFunction1
implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final GroupSettingActivity $outer;

    public final void bindBlockPreference(SwitchPreference blockPreference)
    {
        int visibility;
        // Starts false so that a conversation with no matching block_time shows the switch
        // unchecked.
        boolean block = false;
        // only group conversations show the block switch
        if(( $outer.conversationData().convType() ==  IConversation.Type.GROUP ) || ( $outer.conversationData().convType() ==  IConversation.Type.THROUSANDS_GROUP)){
            // every other conversation type hides the switch
            visibility = View.VISIBLE;
        }else {
            visibility = View.GONE;
        }

        blockPreference.setVisibility(visibility);
        Option<String> mayblockTime =  $outer.conversationData().block_time();
        // Only the exact string "-1" counts as blocked. None, or any other string such as "0",
        // leaves block false.
        if((mayblockTime instanceof Some) && "-1".equals(((Some)mayblockTime).x())){
            block = true;
        }
        blockPreference.setChecked(block);
        // The Subscription returned by onUi is not passed back here, unlike the add-friend and
        // member-notify bindings, which return theirs.
        blockPreference.checkedChanges().onUi(new GroupSettingActivity$$anonfun$initViews$10$$anonfun$apply$2(this), $outer.eventContext());
        // refreshBlockState gets the same value the switch was just set to.
        $outer.refreshBlockState(block);
    }

    public GroupSettingActivity getActivity() {
        return $outer;
    }

    @Override
    public final Object apply(Object a) {
        // Returns BoxedUnit.UNIT after binding, and a non-SwitchPreference argument fails the
        // cast.
        bindBlockPreference((SwitchPreference)a);
        return BoxedUnit.UNIT;
    }

    public
    GroupSettingActivity$$anonfun$initViews$10(GroupSettingActivity activity)
    {
        super();
        if(activity == null)
            throw null;
        else
            $outer = activity;
    }
}
