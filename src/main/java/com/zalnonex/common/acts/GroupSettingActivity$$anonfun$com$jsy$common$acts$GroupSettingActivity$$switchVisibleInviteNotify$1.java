/*
 * Sends the visible-invite-notify setting of the activity's current conversation to the server.
 * Given a ServiceContext, it calls setVisibleInviteNotify with the conversation id and the
 * captured checked flag. It maps the resulting future through the apply$5 handler on the shared
 * execution context. The flag is fixed at construction, and getActivity gives the handler access
 * to the activity.
 */
package com.zalnonex.common.acts;

import com.cydelor.service.ServiceContext;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchVisibleInviteNotify$1
        extends AbstractFunction1
        implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final GroupSettingActivity $outer;
    public final boolean checked$3;

    public final Future<BoxedUnit> updateVisibleInviteNotify(ServiceContext serviceContext)
    {
        // The conversation id comes from conversationData() at the moment this runs. The handler
        // only causes side effects, so the returned future completes with BoxedUnit.
        return serviceContext.conversationClient().setVisibleInviteNotify( $outer.conversationData().id(), checked$3).map( new GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchVisibleInviteNotify$1$$anonfun$apply$5(this), com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
    }

    public GroupSettingActivity getActivity() {
        return  $outer;
    }

    @Override
    public final Object apply(Object  obj) {
        return updateVisibleInviteNotify((ServiceContext)obj);
    }

    public
    GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchVisibleInviteNotify$1(GroupSettingActivity activity, boolean checked)
    {
        super();
        // Throws a NullPointerException for a null activity before the flag is stored.
        if(activity == null)
            throw null;
        else
            $outer = activity;

        checked$3 = checked;
    }
}
