/*
 * Predicate for Scala collection filters that keeps users whose connection status is not Self and
 * who are not deleted. apply casts its argument to UserData, calls isOtherActiveUser and boxes the
 * boolean result.
 */
package com.cydelor.service.conversation;

import com.cydelor.api.User;
import com.cydelor.model.UserData;
import com.cydelor.model.UserData$ConnectionStatus$;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConnectionFilter extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public final boolean isOtherActiveUser(UserData userData) {
        User.ConnectionStatus x = userData.connection();
        User.ConnectionStatus self = UserData$ConnectionStatus$.MODULE$.Self();
        // The null checks follow Scala's == semantics, so a null status counts as different from
        // Self unless Self is also null.
        return (x == null ? self != null : !x.equals(self)) && !userData.deleted();
    }

    @Override
    public final Object apply(Object user) {
        return BoxesRunTime.boxToBoolean(isOtherActiveUser((UserData)user));
    }
}
