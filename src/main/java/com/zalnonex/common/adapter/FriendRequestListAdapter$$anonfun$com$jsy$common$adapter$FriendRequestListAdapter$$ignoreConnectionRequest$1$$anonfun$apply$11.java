/*
 * Handles the result of ignoring a connection request. apply casts its argument to
 * Option<UserData>, passes it to onUserDataResult and returns BoxedUnit.UNIT. The mapped future
 * therefore carries unit whether the option is empty or holds a user.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class FriendRequestListAdapter$$anonfun$com$jsy$common$adapter$FriendRequestListAdapter$$ignoreConnectionRequest$1$$anonfun$apply$11
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public FriendRequestListAdapter$$anonfun$com$jsy$common$adapter$FriendRequestListAdapter$$ignoreConnectionRequest$1$$anonfun$apply$11(FriendRequestListAdapter$$anonfun$com$jsy$common$adapter$FriendRequestListAdapter$$ignoreConnectionRequest$1 outer) {}

    @Override
    public final Object apply(Object o) {
        onUserDataResult((Option) o);
        return BoxedUnit.UNIT;
    }

    public final void onUserDataResult(Option<UserData> option) {}
}
