/*
 * Sends the block time of the activity's current conversation to the server. Given a
 * ServiceContext, it calls setBlockTime with the conversation id and the captured endTime. It then
 * maps the future through the apply$4 handler on the shared execution context. The checked flag is
 * not sent and is kept only for the handler to read on failure, and both values are fixed at
 * construction.
 */
package com.zalnonex.common.acts;

import com.cydelor.service.ServiceContext;

import scala.Serializable;
import scala.Some;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchBlockTime$1
        extends AbstractFunction1
        implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final GroupSettingActivity $outer;
    public final boolean checked$4;
    /**
     * Typed as Some rather than Option, so a None cannot be passed in here. The value inside is
     * whatever the caller chose.
     */
    private final Some endTime$1;

    public final Future<BoxedUnit> updateBlockTime(ServiceContext serviceContext) {
        // Only endTime$1 goes to the server here; checked$4 is read later by the apply$4 handler,
        // and the conversation id is read at call time.
        return serviceContext.conversationClient().setBlockTime( $outer.conversationData().id(), endTime$1).map( new GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchBlockTime$1$$anonfun$apply$4(this), com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
    }

    public GroupSettingActivity getActivity() {
        return $outer;
    }

    @Override
    public final Object apply(Object obj)
    {
        return updateBlockTime((ServiceContext) obj);
    }

    public
    GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchBlockTime$1(GroupSettingActivity activity, boolean checked, Some endTime) {
        super();
        // A null activity throws a NullPointerException before either captured value is stored.
        if(activity == null)
            throw null;
        else
            $outer = activity;

        checked$4 = checked;
        endTime$1 = endTime;
    }
}
