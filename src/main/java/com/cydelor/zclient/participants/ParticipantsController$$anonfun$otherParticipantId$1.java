/*
 * Chooses the other participant's id from a set of user ids: a set with exactly one id becomes a
 * constant signal of that id, and any other set defers to the controller's
 * defaultOtherParticipantId signal.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;

import scala.Option;
import scala.Serializable;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;

public final class ParticipantsController$$anonfun$otherParticipantId$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsController outer;

    public ParticipantsController$$anonfun$otherParticipantId$1(ParticipantsController controller) {
        if (controller == null) {
            throw null;
        }
        outer = controller;
    }

    @Override
    public final Object apply(Object o) {
        return selectParticipantId((Set) o);
    }

    public final Signal<Option<UserId>> selectParticipantId(Set<UserId> set) {
        Signal<Option<UserId>> participantId;
        // Example: a set holding one id X yields const_(Some(X)); an empty set or a set of two ids
        // both take the default branch, so headOption's None never reaches the constant.
        if (set.size() == 1) {
            participantId = Signal$.MODULE$.const_(set.headOption());
        } else {
            participantId = outer.defaultOtherParticipantId();
        }
        return participantId;
    }
}
