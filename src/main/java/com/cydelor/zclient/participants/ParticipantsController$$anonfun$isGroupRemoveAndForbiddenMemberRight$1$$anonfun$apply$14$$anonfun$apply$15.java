/*
 * Second stage of the removal check. It holds the conversation creator id and, given the current
 * user's id, switches to the signal of whether the current user manages the current group.
 * flatMapSelfRole passes each manager flag to a new $16 carrying selfId. A change in the current
 * user's role therefore replaces the downstream signal about the target's role.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14 outer;
    /**
     * Read by $17 through getParent(), where a creator self may remove anyone and a creator target
     * can never be removed by a manager.
     */
    public final UserId creatorId;

	public ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15(
			ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14 outer,
			UserId creatorId) {
        if (outer == null) {
            throw null;
        }
		this.outer = outer;
        this.creatorId = creatorId;
    }

	public ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14 getParent() {
        return this.outer;
    }


    @Override
	public final Object apply(Object selfId) {
		return this.flatMapSelfRole((UserId)selfId);
    }

	public final Signal<Object> flatMapSelfRole(UserId selfId) {
		return this.outer.getParent().getController().convController().currentGroupIsManager().flatMap(
				new ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16(
						this, selfId));
    }
}
