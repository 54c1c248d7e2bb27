/*
 * Function mapping a ConversationData to its ConvId through id(); the outer function given to the
 * constructor is ignored.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationIdFunction extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;

	public ConversationIdFunction(UserDetailChangeFunction $outer) {
		;
	}

	public final ConvId getId(ConversationData conv) {
		return conv.id();
	}

	@Override
	public final Object apply(Object conv) {
		// Casts to ConversationData, so any other argument type throws ClassCastException.
		return getId((ConversationData) conv);
	}
}
