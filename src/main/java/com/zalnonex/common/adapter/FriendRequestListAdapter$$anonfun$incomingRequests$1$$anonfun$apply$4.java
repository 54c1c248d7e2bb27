/*
 * Combines the per-conversation signals into one signal of user ids for all incoming
 * conversations. sequenceUserSignals maps each conversation to its other-user signal with apply$5,
 * then joins these with Signal.sequence into a signal of the full Seq of options. It finally drops
 * the empty options with apply$8. The ServiceContext kept in account is shared with the nested
 * functions that need member storage and the self user id.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.runtime.AbstractFunction1;

public final class FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Public so the nested functions can read it through their chain of outer references; a new
     * instance is built on each call to loadIncomingSignal.
     */
    public final ServiceContext account;

    public FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4(FriendRequestListAdapter$$anonfun$incomingRequests$1 outer,
            ServiceContext account) {
        super();
        this.account = account;
    }

    @Override
    public final Object apply(Object o) {
        return sequenceUserSignals((Seq) o);
    }

    /**
     * The result keeps the input conversation order, leaving out each conversation whose option is
     * None. For example, three conversations where the second has no other user yield two ids.
     */
    public final Signal<Seq<UserId>> sequenceUserSignals(Seq<ConversationData> seq) {
        return Signal$.MODULE$.sequence((Seq) ((Seq) seq).map(new FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$5(this),
                Seq$.MODULE$.canBuildFrom()))
                .map(new FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4$$anonfun$apply$8(this));
    }
}
