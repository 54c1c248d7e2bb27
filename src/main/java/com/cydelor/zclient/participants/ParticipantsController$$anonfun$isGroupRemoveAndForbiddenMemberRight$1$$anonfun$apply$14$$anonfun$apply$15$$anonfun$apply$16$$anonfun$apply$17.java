/*
 * Final step of the member-removal rule, run each time the target user's manager status changes.
 * It receives userIsManager from the signal and reads isGroup, the target userId, creatorId and
 * selfId through the chain of outer links. It then combines them with the captured selfIsManager
 * into a boxed Boolean.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16$$anonfun$apply$17 extends AbstractFunction1<Object, Object> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16 outer;
    private final boolean selfIsManager;

    public ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16$$anonfun$apply$17(
            ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16 outer, 
			boolean selfIsManager) {
        if (outer == null) {
            throw null;
        }
		this.outer = outer;
        this.selfIsManager = selfIsManager;
    }


    @Override
	public final Object apply(Object userIsManager) {
        return BoxesRunTime.boxToBoolean(canRemoveMember(BoxesRunTime.unboxToBoolean(userIsManager)));
    }

	// Only in groups and never oneself: the creator may remove anyone, a manager only
	// members that are neither managers nor the creator.
	public final boolean canRemoveMember(boolean userIsManager) {
		// outer is the $16 step that holds selfId, one getParent reaches $15 with creatorId, two
		// reach $14 with isGroup, and three reach $1 with the target userId.
		boolean isGroup = this.outer.getParent().getParent().isGroup;
		boolean canRemove = false;
		if (isGroup) {
			UserId selfId = this.outer.selfId;
			UserId userId = this.outer.getParent().getParent().getParent().userId;
			// Null-safe equality; when self is the target, this is skipped and false is returned.
			if (selfId == null ? userId != null : !selfId.equals(userId)) {
				UserId creatorId = this.outer.getParent().creatorId;
				if (selfId == null ? creatorId != null : !selfId.equals(creatorId)) {
					// Example: self is a manager but not the creator, and the target is a
					// non-manager who isn't the creator; both guards pass and canRemove becomes
					// true. If selfIsManager were false, false is returned here.
					if (!selfIsManager || userIsManager) {
						return canRemove;
					}
					if (userId == null ? creatorId == null : userId.equals(creatorId)) {
						return canRemove;
					}
				}
				// Reached either when self is the creator or when a manager passed both guards.
				canRemove = true;
			}
		}
		return canRemove;
    }
}
