/*
 * Applied to a UserData; when UserUtils2 reports the user as not active, it sends 1 to the tip
 * signal of the activity reached through its outer function, otherwise it does nothing.
 */
package com.cydelor.zclient;

import com.cydelor.model.UserData;
import com.cydelor.zclient.utils.UserUtils2;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$showParticipant$1$$anonfun$apply$30 extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	private final ConversationActivity$$anonfun$showParticipant$1 $outer;

	public ConversationActivity$$anonfun$showParticipant$1$$anonfun$apply$30(ConversationActivity$$anonfun$showParticipant$1 conversationActivity$$anonfun$showParticipant$1) {
		if (conversationActivity$$anonfun$showParticipant$1 == null) {
			throw null;
		}
		this.$outer = conversationActivity$$anonfun$showParticipant$1;
	}

	@Override
	public final Object apply(Object userData) {
		handleUser((UserData) userData);
		return BoxedUnit.UNIT;
	}

	public final void handleUser(UserData user) {
		if (!UserUtils2.INSTANCE.isActiveUser(user)) {
			// Sends the same value 1 that the outer function sends for group conversations.
			$outer.getOuter().getSignals().getTipSignal().$bang(BoxesRunTime.boxToInteger(1));
		}
	}

}
