/*
 * Handles the result of the block-time request. A Right is ignored. A Left shows the generic error
 * toast and posts blockTimeMessage to the activity's handler. Unlike the add-friend and
 * invite-notify handlers, the posted boolean is the negation of the requested checked value.
 */
package com.zalnonex.common.acts;

import com.cydelor.api.impl.ErrorResponse;

import scala.MatchError;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;
import scala.util.Either;
import scala.util.Left;
import scala.util.Right;

public final class GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchBlockTime$1$$anonfun$apply$4
        extends AbstractFunction1
        implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchBlockTime$1 $outer;

    public final void handleResult(Either<ErrorResponse, BoxedUnit>  result) {
        if(result instanceof Right) {
        } else if(result instanceof Left) {
            // on failure show an error and restore the switch state
            $outer.getActivity().showToast( $outer.getActivity().getString(com.cydelor.zclient.R.string.generic_error_message));
            // true ^ checked$4 is a boolean NOT. A failed request made with checked true posts
            // false, and one made with checked false posts true.
            $outer.getActivity().handler().obtainMessage( GroupSettingMessages.INSTANCE.blockTimeMessage(), BoxesRunTime.boxToBoolean( true ^  $outer.checked$4)).sendToTarget();
        } else throw new MatchError(result);
    }

    @Override
    public final Object apply(Object obj)
    {
        handleResult((Either<ErrorResponse, BoxedUnit>) obj);
        return BoxedUnit.UNIT;
    }

    public
    GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchBlockTime$1$$anonfun$apply$4(GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchBlockTime$1 outer)
    {
        super();
        // Rejects a null outer with a NullPointerException before $outer is assigned.
        if(outer == null)
            throw null;
        else
            $outer = outer;
    }
}
