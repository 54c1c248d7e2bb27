/*
 * Entry to the chain that decides whether the current user may remove userId. For a given isGroup
 * flag it maps the current conversation to its creator via $13 and then flat-maps into $14. The
 * nested stages add the self id, the self manager flag and the target manager flag, ending in the
 * Boolean from $17.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsController $outer;
    public final UserId userId;

    public ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1(ParticipantsController parent, UserId userId) {
        if (parent == null) {
            throw null;
        }
		this.$outer = parent;
        this.userId = userId;
    }

	/**
	 * Exposes the controller so nested stages can reach convController() and selfId().
	 */
	public ParticipantsController getController() {
        return this.$outer;
    }


    @Override
	public final Object apply(Object isGroup) {
		return this.isRemoveAllowed(BoxesRunTime.unboxToBoolean(isGroup));
    }

	public final Signal<Object> isRemoveAllowed(boolean isGroup) {
        return (this.$outer.convController().currentConv()
				.map(new ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$13(
						this)).flatMap(
								new ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1$$anonfun$apply$14(
										this, isGroup)));
    }
}
