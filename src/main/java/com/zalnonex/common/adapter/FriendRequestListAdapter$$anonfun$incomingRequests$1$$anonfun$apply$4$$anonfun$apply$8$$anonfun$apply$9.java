/*
 * Converts an Option of a user id into an Iterable, so that a sequence of options can be
 * flattened. Some(id) becomes a one-element collection and None becomes an empty one.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserId;

import scala.Option;
import scala.Option$;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$8$$anonfun$apply$9
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$8$$anonfun$apply$9(FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$8 outer) {}

    public final scala.collection.Iterable<UserId> optionToIterable(Option<UserId> option) {
        return Option$.MODULE$.option2Iterable(option);
    }

    @Override
    public final Object apply(Object o) {
        return optionToIterable((Option) o);
    }
}
