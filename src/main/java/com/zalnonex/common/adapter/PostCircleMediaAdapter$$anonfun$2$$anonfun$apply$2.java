/*
 * Filter predicate over UserData that is true unless the user's connection status equals BLOCKED;
 * apply boxes the result so it can be passed as a Scala function.
 */
package com.zalnonex.common.adapter;

import com.cydelor.api.User;
import com.cydelor.model.UserData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class PostCircleMediaAdapter$$anonfun$2$$anonfun$apply$2 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    
    public final boolean isNotBlocked(final UserData u) {
        final User.ConnectionStatus connectionStatus = u.connection();
        final User.ConnectionStatus type = User.ConnectionStatus.BLOCKED;
        // A null status counts as not blocked, because BLOCKED itself is not null.
        return (connectionStatus == null) ? (type != null) : (!connectionStatus.equals(type));
    }
    
    @Override
    public final Object apply(final Object o) {
        return BoxesRunTime.boxToBoolean(this.isNotBlocked((UserData) o));
    }
    
    public PostCircleMediaAdapter$$anonfun$2$$anonfun$apply$2(final PostCircleMediaAdapter$$anonfun$2 $outer) {
    }
}
