/*
 * Handles the result of the invite-notify request. Right is ignored. Left shows the generic error
 * toast and posts inviteNotifyMessage with the checked value that was sent, unchanged. It is built
 * by the switchVisibleInviteNotify function, which serves as its $outer. apply forwards the
 * untyped value to handleResult and always returns BoxedUnit.UNIT.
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

public final class GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchVisibleInviteNotify$1$$anonfun$apply$5
        extends AbstractFunction1
        implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchVisibleInviteNotify$1 $outer;

    @Override
    public final  Object apply(Object obj) {
        // The cast expects an Either, and any other type fails with ClassCastException before
        // handleResult runs.
        handleResult((Either<ErrorResponse, BoxedUnit>) obj);
        return BoxedUnit.UNIT;
    }

    public final void handleResult(Either<ErrorResponse, BoxedUnit>  result)
    {
        if (result instanceof Right) {
        } else if (result instanceof Left) {
            // on failure show an error and restore the switch state
            $outer.getActivity().showToast($outer.getActivity().getString( com.cydelor.zclient.R.string.generic_error_message));
            // checked$3 is the same value that was passed to setVisibleInviteNotify, boxed because
            // the message carries an Object.
            $outer.getActivity().handler().obtainMessage( GroupSettingMessages.INSTANCE.inviteNotifyMessage(), BoxesRunTime.boxToBoolean($outer.checked$3)).sendToTarget();
        } else throw new MatchError(result);

    }


    public
    GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchVisibleInviteNotify$1$$anonfun$apply$5(GroupSettingActivity$$anonfun$com$jsy$common$acts$GroupSettingActivity$$switchVisibleInviteNotify$1 outer)
    {
        super();
        // A null outer throws a NullPointerException, so handleResult can rely on $outer.
        if(outer == null)
            throw null;
        else
            $outer = outer;
    }
}
