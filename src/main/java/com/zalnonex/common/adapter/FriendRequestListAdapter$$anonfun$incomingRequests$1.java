/*
 * Builds the incoming-request signal from a ServiceContext. loadIncomingSignal maps the
 * conversation storage contents to the incoming conversations with apply$3. It then flatMaps that
 * signal into apply$4, which produces the sequence of other-user ids.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class FriendRequestListAdapter$$anonfun$incomingRequests$1 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    public FriendRequestListAdapter$$anonfun$incomingRequests$1(FriendRequestListAdapter adapter) {}

    @Override
    public final Object apply(Object o) {
        return loadIncomingSignal((ServiceContext) o);
    }

    /**
     * flatMap is needed because apply$4 itself returns a Signal; a plain map would produce a
     * signal of signals.
     */
    public final Signal<Seq<UserId>> loadIncomingSignal(ServiceContext serviceContext) {
        return serviceContext.conversationStorage().contents().map(new FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$3(this))
                .flatMap(new FriendRequestListAdapter$$anonfun$incomingRequests$1$$anonfun$apply$4(this, serviceContext));
    }
}
