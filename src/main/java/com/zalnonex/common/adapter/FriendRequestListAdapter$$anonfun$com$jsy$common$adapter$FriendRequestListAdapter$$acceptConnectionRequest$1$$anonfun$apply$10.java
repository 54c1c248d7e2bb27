/*
 * Handles the result of accepting a connection request. apply casts its argument to
 * ConversationData and passes it to onConversationData. It then returns BoxedUnit.UNIT, so the
 * future mapped through this function completes with unit rather than with the conversation data.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class FriendRequestListAdapter$$anonfun$com$jsy$common$adapter$FriendRequestListAdapter$$acceptConnectionRequest$1$$anonfun$apply$10
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public FriendRequestListAdapter$$anonfun$com$jsy$common$adapter$FriendRequestListAdapter$$acceptConnectionRequest$1$$anonfun$apply$10(FriendRequestListAdapter$$anonfun$com$jsy$common$adapter$FriendRequestListAdapter$$acceptConnectionRequest$1 outer) {}

    @Override
    public final Object apply(Object o) {
        onConversationData((ConversationData) o);
        return BoxedUnit.UNIT;
    }

    public final void onConversationData(ConversationData data) {}
}
