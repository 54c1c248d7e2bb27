/*
 * Decides whether a conversation should fire the activity's tip signal with 1. Group and
 * thousands-group conversations fire it at once. A one-to-one conversation that is not a server
 * notification reads the current signal value with the log tag and lets the per-user function fire
 * only for an inactive user. Any other type returns without firing.
 */
package com.cydelor.zclient;

import com.cydelor.api.IConversation;
import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$showParticipant$1 extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	private final ConversationActivity $outer;

	public ConversationActivity$$anonfun$showParticipant$1(ConversationActivity conversationActivity) {
		if (conversationActivity == null) {
			throw null;
		}
		this.$outer = conversationActivity;
	}

	public ConversationActivity getOuter() {
		return $outer;
	}

	@Override
	public final Object apply(Object convData) {
		handleConversation((ConversationData) convData);
		return BoxedUnit.UNIT;
	}

	public final void handleConversation(ConversationData convData) {
		IConversation.Type convType = convData.convType();
		IConversation.Type groupType = IConversation.Type.GROUP;
		// The null-aware checks make a null convType differ from both group types, so it falls
		// through to the one-to-one test.
		if (convType == null ? groupType != null : !convType.equals(groupType)) {
			IConversation.Type thousandsGroupType = IConversation.Type.THROUSANDS_GROUP;
			if (convType == null ? thousandsGroupType != null : !convType.equals(thousandsGroupType)) {
				IConversation.Type oneToOneType = IConversation.Type.ONE_TO_ONE;
				// Both conditions are needed: a one-to-one server notification conversation skips
				// the user check entirely.
				if ((convType == null ? oneToOneType == null : convType.equals(oneToOneType)) && !convData.isServerNotification()) {
					$outer.getSignals().getCurrentSignal()
							.currentValue(
									$outer.logTag())
							.foreach(
									new ConversationActivity$$anonfun$showParticipant$1$$anonfun$apply$30(
											this));
				}
				// Return here so conversations that are not groups never reach the unconditional
				// tip below.
				return;
			}
		}
		$outer.getSignals().getTipSignal().$bang(BoxesRunTime.boxToInteger(1));
	}
}
