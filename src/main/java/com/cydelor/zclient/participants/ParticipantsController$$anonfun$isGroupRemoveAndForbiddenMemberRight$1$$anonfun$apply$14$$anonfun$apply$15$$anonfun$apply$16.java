/*
 * Third stage of the removal check. It holds selfId and, once told whether the current user
 * manages the group, subscribes to whether the target user is a group manager. mapRemovalRight
 * asks convController().currentUserIsGroupManager about the userId held two levels up and maps the
 * answer through $17, passing selfIsManager along. The resulting signal therefore re-evaluates
 * whenever the target's role changes.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15 outer;
    /**
     * Read by $17 as the current user's id; $17 compares it null-safely.
     */
    public final UserId selfId;

    public ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16(
            ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15 outer, UserId selfId) {
        if (outer == null) {
            throw null;
        }
		this.outer = outer;
        this.selfId = selfId;
    }

	public ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15 getParent() {
        return this.outer;
    }


    @Override
	public final Object apply(Object selfIsManager) {
		return this.mapRemovalRight(BoxesRunTime.unboxToBoolean(selfIsManager));
    }

	public final Signal<Object> mapRemovalRight(boolean selfIsManager) {

        // outer.getParent().getParent() reaches the $1 stage, which holds both the controller and
        // the target userId.
        return (this.outer.getParent().getParent().getController().convController().currentUserIsGroupManager(this.outer.getParent().getParent().userId)
                .map(new ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16$$anonfun$apply$17(this, selfIsManager)));
    }
}
