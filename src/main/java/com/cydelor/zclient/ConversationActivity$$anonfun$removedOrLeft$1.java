/*
 * Predicate over ConversationData that gives true for a conversation that is not active; the
 * activity passed to the constructor is not stored.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$removedOrLeft$1 extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;

	public ConversationActivity$$anonfun$removedOrLeft$1(ConversationActivity conversationActivity) {
		;
	}

	public final boolean isInactive(ConversationData data) {
		// Negates isActive, so an active conversation yields false and an inactive one true.
		return !data.isActive();
	}

	@Override
	public final Object apply(Object data) {
		return BoxesRunTime.boxToBoolean(isInactive((ConversationData) data));
	}
}
