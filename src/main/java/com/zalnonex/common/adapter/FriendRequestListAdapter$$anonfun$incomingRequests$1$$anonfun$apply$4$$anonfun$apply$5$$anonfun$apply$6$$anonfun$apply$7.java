/*
 * Predicate for finding a conversation member other than the current account's own user. It
 * reaches the account by calling getOuter twice, climbing from its enclosing function to the
 * apply$4 function that holds the ServiceContext. apply boxes the boolean result for Scala's
 * generic function interface.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5$$anonfun$apply$6$$anonfun$apply$7
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5$$anonfun$apply$6 outer;

    public FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5$$anonfun$apply$6$$anonfun$apply$7(FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5$$anonfun$apply$6 outer) {
        super();
        // Rejects a null enclosing function right away with a NullPointerException, since
        // isNotSelfUser dereferences it on every call.
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    public final boolean isNotSelfUser(UserId id) {
        UserId selfUserId = outer.getOuter().getOuter().account.getSelfUserId();
        // Inequality that handles null: a null id counts as another user only when the self id is
        // non-null; in every other case equals decides.
        return id == null ? selfUserId != null : !id.equals(selfUserId);
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(isNotSelfUser((UserId) o));
    }
}
