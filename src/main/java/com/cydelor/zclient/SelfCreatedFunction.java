/*
 * Predicate telling whether a conversation's creator equals the self user id held by the outer
 * function, boxed for the Function1 interface.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class SelfCreatedFunction extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	private final ConvDetailChangeFunction $outer;

	public SelfCreatedFunction(ConvDetailChangeFunction outerFunction) {
		if (outerFunction == null) {
			throw null;
		}
		this.$outer = outerFunction;
	}

	public final boolean isCreatedBySelf(ConversationData conv) {
		UserId creator = conv.creator();
		UserId selfUserId = $outer.selfUserId$1;
		// Null-aware equality: two null ids count as equal, and a null creator against a non-null
		// self id gives false.
		return creator == null ? selfUserId == null : creator.equals(selfUserId);
	}

	@Override
	public final Object apply(Object conv) {
		return BoxesRunTime.boxToBoolean(isCreatedBySelf((ConversationData) conv));
	}
}
