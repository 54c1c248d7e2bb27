/*
 * Runs after the ordinary user-info updates. For the identity-removal events it captured, it
 * builds a map from user id to ApplyUserInfoUpdate and hands it to user storage in one bulk
 * update, completing with Unit.
 */
package com.cydelor.service;

import com.cydelor.model.UserData;

import scala.Predef$;
import scala.Serializable;
import scala.collection.TraversableLike;
import scala.collection.TraversableOnce;
import scala.collection.immutable.Map;
import scala.collection.immutable.Set;
import scala.collection.immutable.Vector;
import scala.collection.immutable.Vector$;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class RemoveUserUpdates extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final UserUpdateHandler outer;
    private final Vector removeEvents;

    public RemoveUserUpdates(UserUpdateHandler outer, Vector removeEvents) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
        this.removeEvents = removeEvents;
    }

    @Override
    public final Object apply(Object o) {
        // The set of users produced by the previous stage is not read; only removeEvents drives
        // the update.
        return updateExistingUsers((Set) o);
    }

    public final Future<BoxedUnit> updateExistingUsers(Set<UserData> users) {
        // Each event becomes its UserInfo, then an (id, update function) pair. toMap keeps the
        // last pair for a repeated id, so with two removal events for one user only the later info
        // is applied.
        Map updateMap = ((TraversableOnce)((TraversableLike)this.removeEvents.map(new UpdatedUserInfoExtractor(this), Vector$.MODULE$.canBuildFrom()))
                .map(new UserInfoUpdateEntry(this), Vector$.MODULE$.canBuildFrom())).toMap(Predef$.MODULE$.$conforms());
        return this.outer.getOuter().userStorage.updateAll(updateMap).map(new UpdateAllDone(this), com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
    }
}
