/*
 * Handles the finished add-friend request. A Right result does nothing. A Left error shows the
 * generic error toast and posts addFriendMessage to the activity's handler. The activity is
 * reached through the enclosing switchAddFriend function held in $outer.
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

public final class GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchAddFriend$1$$anonfun$apply$6
        extends AbstractFunction1
        implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchAddFriend$1 $outer;

    public final void handleResult(Either<ErrorResponse, BoxedUnit>  result) {
        if(result instanceof Right) {
        } else if(result instanceof Left) {
            // on failure show an error and restore the switch state
            $outer.getActivity().showToast( $outer.getActivity().getString( com.cydelor.zclient.R.string.generic_error_message));
            // The boxed value is checked$5 exactly as sent to setAddFriend, not negated, so a
            // failed request for true posts true.
            $outer.getActivity().handler().obtainMessage( GroupSettingMessages.INSTANCE.addFriendMessage(), BoxesRunTime.boxToBoolean($outer.checked$5)).sendToTarget();
        } else throw new MatchError(result);
    }

    @Override
    public final  Object apply(Object  obj)
    {
        // The cast expects the future to yield an Either, and any other type fails with
        // ClassCastException.
        handleResult((Either<ErrorResponse, BoxedUnit>) obj);
        return BoxedUnit.UNIT;
    }

    public
    GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchAddFriend$1$$anonfun$apply$6(GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchAddFriend$1 outer)
    {
        super();
        // throw null raises a NullPointerException before the field is set, so $outer is never
        // null once construction succeeds.
        if(outer == null)
            throw null;
        else
            $outer = outer;
    }
}
