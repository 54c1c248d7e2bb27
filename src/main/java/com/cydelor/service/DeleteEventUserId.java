/*
 * Adapts a user delete event to a one-argument Scala function that returns the id of the user it
 * names, so a vector of delete events can be mapped to user ids.
 */
package com.cydelor.service;

import com.cydelor.model.UserDeleteEvent;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class DeleteEventUserId extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public DeleteEventUserId(DeletedUsersUpdater outer) {
    }

    public final UserId extractUserId(UserDeleteEvent event) {
        return event.user();
    }

    @Override
    public final Object apply(Object o) {
        return extractUserId((UserDeleteEvent) o);
    }
}
