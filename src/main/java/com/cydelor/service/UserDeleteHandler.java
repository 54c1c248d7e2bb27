/*
 * Handles a batch of user delete events for a conversation in two stages. It starts one deletion
 * Future per event, waits for all of them, and then marks the same users deleted in storage. It
 * also exposes the EventHandlers it was built with, through which the nested functions reach the
 * deleter and the storage.
 */
package com.cydelor.service;

import com.cydelor.model.RConvId;
import com.cydelor.model.UserData;
import com.cydelor.model.UserDeleteEvent;

import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.Vector;
import scala.collection.immutable.Vector$;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction2;

public final class UserDeleteHandler extends AbstractFunction2 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final EventHandlers outer;

    public UserDeleteHandler(EventHandlers outer) {
        if (outer == null) {
            throw null;
        } else {
            this.outer = outer;
        }
    }

    public EventHandlers getOuter() {
        return this.outer;
    }

    @Override
    public final Object apply(Object conv, Object events) {
        return handleUserDeletes((RConvId) conv, (Vector) events);
    }

    public final Future<Seq<Tuple2<UserData, UserData>>> handleUserDeletes(RConvId rconv, Vector<UserDeleteEvent> deleteEvents) {
        // The conversation id is not used. Future.sequence fails if any single deletion fails, and
        // then DeletedUsersUpdater never runs; an empty vector yields an empty sequence that
        // completes at once.
        return Future$.MODULE$.sequence((scala.collection.TraversableOnce) ((Vector) deleteEvents).map(new DeleteUserMapper(this), Vector$.MODULE$.canBuildFrom()), (scala.collection.generic.CanBuildFrom) Vector$.MODULE$.canBuildFrom(), com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext()).flatMap(new DeletedUsersUpdater(this, deleteEvents), com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
    }
}
