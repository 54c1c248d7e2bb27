/*
 * Processes a batch of user update events for a conversation. Events are split by whether they
 * request identity removal, and the ordinary updates go to EventHandlers.updateUserInfos together
 * with the self user id. Only once that Future completes are the removal events applied through
 * RemoveUserUpdates.
 */
package com.cydelor.service;

import com.cydelor.model.RConvId;
import com.cydelor.model.UserUpdateEvent;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.Traversable;
import scala.collection.immutable.Vector;
import scala.collection.immutable.Vector$;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction2;
import scala.runtime.BoxedUnit;

public final class UserUpdateHandler extends AbstractFunction2 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final EventHandlers outer;

    public UserUpdateHandler(EventHandlers outer) {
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
        return handleUserUpdates((RConvId) conv, (Vector) events);
    }

    public final Future<BoxedUnit> handleUserUpdates(RConvId rconv, Vector<UserUpdateEvent> userEvents) {

        // partition puts the events for which the predicate holds first, so an event with
        // removeIdentity true never reaches updateUserInfos.
        Tuple2<Traversable<UserUpdateEvent>, Traversable<UserUpdateEvent>> partitioned = userEvents.partition(new RemoveIdentityPredicate(this));
        if (partitioned != null) {
            Vector removeEvents = (Vector)partitioned._1();
            Vector updateEvents = (Vector)partitioned._2();
            Tuple2 pair = new Tuple2(removeEvents, updateEvents);
            final Vector removeEvents1 = (Vector)pair._1();
            Vector updateEvents1 = (Vector)pair._2();
            // Chaining with flatMap orders the two writes: removal changes are applied after the
            // ordinary updates finish, and are skipped if that first Future fails. The
            // conversation id is not used.
            return this.outer.updateUserInfos((Seq)updateEvents1.map(new UserInfoExtractor(this), Vector$.MODULE$.canBuildFrom()), this.outer.selfUserId()).flatMap(new RemoveUserUpdates(this, removeEvents1), com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
        } else {
            throw new MatchError(partitioned);
        }
    }
}
