/*
 * Wraps the deletion of one user as a Scala function. Each delete event becomes the Future
 * returned by the user deleter, reached through the enclosing handler's EventHandlers.
 */
package com.cydelor.service;

import com.cydelor.model.UserDeleteEvent;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class DeleteUserMapper extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final UserDeleteHandler outer;

    public DeleteUserMapper(UserDeleteHandler outer) {
        // A null handler is rejected at once with a NullPointerException, since deleteUser
        // dereferences it.
        if (outer == null) {
            throw null;
        } else {
            this.outer = outer;
        }
    }

    public final Future<BoxedUnit> deleteUser(UserDeleteEvent deleteEvent) {
        return this.outer.getOuter().userDeleter.delete(deleteEvent.user());
    }

    @Override
    public final Object apply(Object o) {
        return deleteUser((UserDeleteEvent) o);
    }
}
