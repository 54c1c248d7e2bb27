/*
 * Second stage of user deletion: after the deletions finish, it stores every deleted user marked
 * as deleted. It reads the ids from the delete events captured at construction, not from its
 * argument.
 */
package com.cydelor.service;

import com.cydelor.model.UserData;

import scala.Predef$;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.Vector;
import scala.collection.package$;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class DeletedUsersUpdater extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final UserDeleteHandler outer;
    private final Vector deleteEvents;

    public DeletedUsersUpdater(UserDeleteHandler outer, Vector deleteEvents) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
        this.deleteEvents = deleteEvents;
    }

    @Override
    public final Object apply(Object o) {
        return updateDeletedUsers((Vector) o);
    }

    /**
     * The Unit results of the deletions are ignored. The user ids come from deleteEvents, and
     * MarkUserDeleted is the change applied to each stored user.
     */
    public final Future<Seq<Tuple2<UserData, UserData>>> updateDeletedUsers(Vector<BoxedUnit> unitList) {
        return this.outer.getOuter().userStorage.updateAll2((scala.collection.Iterable) this.deleteEvents.map(new DeleteEventUserId(this), scala.collection.immutable.Vector$.MODULE$.canBuildFrom()), new MarkUserDeleted(this));
    }
}
