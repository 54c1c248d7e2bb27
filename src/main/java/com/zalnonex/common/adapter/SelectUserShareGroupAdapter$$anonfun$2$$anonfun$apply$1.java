/*
 * Filter predicate that keeps a user unless its connection status equals BLOCKED. The untyped
 * apply boxes the boolean result so Scala collection filters can use it.
 */
package com.zalnonex.common.adapter;

import com.cydelor.api.User;
import com.cydelor.model.UserData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class SelectUserShareGroupAdapter$$anonfun$2$$anonfun$apply$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final boolean isNotBlocked(final UserData userData) {
        final User.ConnectionStatus connection = userData.connection();
        final User.ConnectionStatus blocked = User.ConnectionStatus.BLOCKED;
        // A null connection is compared by reference, so it counts as not blocked whenever the
        // BLOCKED constant is non-null. Any other status is compared with equals, so only BLOCKED
        // returns false.
        return connection == null ? blocked != null : !connection.equals(blocked);
    }

    @Override
    public final Object apply(final Object o) {
        return BoxesRunTime.boxToBoolean(isNotBlocked((UserData) o));
    }

    public SelectUserShareGroupAdapter$$anonfun$2$$anonfun$apply$1(final SelectUserShareGroupAdapter$$anonfun$2 selectUserShareGroupAdapter$$anonfun$2) {
    }

}
