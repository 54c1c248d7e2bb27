/*
 * Maps one conversation to a signal of its other participant. signalOtherUser looks up the
 * conversation's members through the account's membersStorage and maps each member set through
 * apply$6. The account comes from the enclosing apply$4 function, which getOuter also passes down
 * to deeper functions.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4 outer;

    public FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5(FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4 outer) {
        super();
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    /**
     * Lets apply$6 and apply$7 climb the chain to reach the account held by apply$4.
     */
    public FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4 getOuter() {
        return outer;
    }

    /**
     * The signal holds None for a conversation in which no member differs from the self user.
     */
    public final Signal<Option<UserId>> signalOtherUser(ConversationData data) {
        return outer.account.membersStorage().members(data.id())
                .map(new FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5$$anonfun$apply$6(this));
    }

    @Override
    public final Object apply(Object o) {
        return signalOtherUser((ConversationData) o);
    }
}
