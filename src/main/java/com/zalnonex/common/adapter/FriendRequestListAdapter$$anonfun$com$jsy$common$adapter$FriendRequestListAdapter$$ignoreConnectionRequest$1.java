/*
 * Ignores an incoming connection request for one user once a ServiceContext is supplied. The user
 * id is captured at construction. apply casts its argument to ServiceContext and calls
 * ignoreRequest. ignoreRequest asks the connections service to ignore that user, then maps the
 * resulting future through the apply$11 function on the shared threading execution context.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class FriendRequestListAdapter$$anonfun$com$jsy$common$adapter$FriendRequestListAdapter$$ignoreConnectionRequest$1
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * The user whose request is ignored, fixed for each instance; the adapter argument to the
     * constructor is not stored.
     */
    private final UserId userId;

    public FriendRequestListAdapter$$anonfun$com$jsy$common$adapter$FriendRequestListAdapter$$ignoreConnectionRequest$1(FriendRequestListAdapter adapter,
            UserId userId) {
        super();
        this.userId = userId;
    }

    @Override
    public final Object apply(Object o) {
        return ignoreRequest((ServiceContext) o);
    }

    /**
     * The returned future fails when the future from ignoreConnection fails, because map runs its
     * function only on success.
     */
    public final Future<BoxedUnit> ignoreRequest(ServiceContext serviceContext) {
        return serviceContext.connections().ignoreConnection(userId)
                .map(new FriendRequestListAdapter$$anonfun$com$jsy$common$adapter$FriendRequestListAdapter$$ignoreConnectionRequest$1$$anonfun$apply$11(this),
                Threading.Implicits.INSTANCE.executionContext());
    }
}
