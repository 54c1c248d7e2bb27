/*
 * First nested stage of the removal check. It captures isGroup and, given the creator id taken
 * from the current conversation, flat-maps the controller's selfId signal into a $15 step that
 * carries creatorId. Because it uses flatMap, each new self id rebuilds all later stages.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1 outer;
    /**
     * Not read here; $17 reaches it three outer hops away and returns false whenever it is false.
     */
    public final boolean isGroup;

    public ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14(ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1 parent, boolean isGroup) {
        // A null parent fails fast, since later stages dereference it through getParent.
        if (parent == null) {
            throw null;
        }
		this.outer = parent;
        this.isGroup = isGroup;
    }

	public ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1 getParent() {
        return this.outer;
    }


    @Override
	public final Object apply(Object creatorId) {
		return this.flatMapMembership((UserId)creatorId);
    }

	public final Signal<Object> flatMapMembership(UserId creatorId) {
		return this.outer.getController().selfId().flatMap(
				new ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15(
						this, creatorId));
    }
}
