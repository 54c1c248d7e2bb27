/*
 * Turns the member set of one conversation into its first member who is not the current user.
 * apply casts its argument to an immutable Set and calls findFirstOtherUser, which runs Set.find
 * with the apply$7 predicate. getOuter exposes the enclosing apply$5 function, so that predicate
 * can climb further to reach the account.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserId;

import scala.Option;
import scala.Serializable;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;

public final class FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5$$anonfun$apply$6
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5 outer;

    public FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5$$anonfun$apply$6(FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5 outer) {
        super();
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    public FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5 getOuter() {
        return outer;
    }

    /**
     * Returns None for an empty set, or for a set holding only the self user. When several other
     * members exist, which one is returned depends on the set's iteration order.
     */
    public final Option<UserId> findFirstOtherUser(Set<UserId> set) {
        return set.find(new FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5$$anonfun$apply$6$$anonfun$apply$7(this));
    }

    @Override
    public final Object apply(Object o) {
        return findFirstOtherUser((Set) o);
    }
}
