/*
 * Sends the add-friend setting of the activity's current conversation to the server. Given a
 * ServiceContext, it calls setAddFriend with the conversation id and the captured checked flag. It
 * then maps the returned future through the apply$6 handler on the shared threading execution
 * context. The flag is fixed at construction, so each new value needs a new instance, and
 * getActivity lets the handler reach the activity for its toast and message.
 */
package com.zalnonex.common.acts;

import com.cydelor.service.ServiceContext;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchAddFriend$1
        extends AbstractFunction1
        implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final GroupSettingActivity $outer;
    public final boolean checked$5;

    public final Future<BoxedUnit> updateAddFriend(ServiceContext serviceContext) {
        // The conversation id is read when this runs, not when the instance is built. The mapped
        // future completes with BoxedUnit because the handler returns UNIT.
        return serviceContext.conversationClient().setAddFriend($outer.conversationData().id(), checked$5).map( new GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchAddFriend$1$$anonfun$apply$6(this), com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
    }

    public GroupSettingActivity getActivity() {
        return $outer;
    }

    @Override
    public final  Object apply(Object  obj)
    {
        return updateAddFriend((ServiceContext)obj);
    }

    public
    GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchAddFriend$1(GroupSettingActivity activity, boolean checked)
    {
        super();
        // A null activity fails here with a NullPointerException, so getActivity never returns
        // null.
        if(activity == null)
            throw null;
        else
            $outer = activity;

        checked$5 = checked;
    }
}
