/*
 * Collapses a sequence of optional user ids into the ids that are present, using apply$9 as the
 * conversion that flatten requires.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserId;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$8
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$8(FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4 outer) {}

    @Override
    public final Object apply(Object o) {
        return flattenUsers((Seq) o);
    }

    /**
     * For example, Some(a), None, Some(b) becomes a, b, keeping the input order. An empty
     * sequence, or one holding only None values, yields an empty Seq.
     */
    public final Seq<UserId> flattenUsers(Seq<Option<UserId>> seq) {
        return (Seq) seq.flatten(new FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$8$$anonfun$apply$9(this));
    }
}
