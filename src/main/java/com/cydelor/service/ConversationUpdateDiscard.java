/*
 * Maps a completed ConversationData to BoxedUnit.UNIT, so a storage future mapped through it
 * becomes a Future of unit; consume does nothing with the value.
 */
package com.cydelor.service;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationUpdateDiscard extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;

	public ConversationUpdateDiscard(ConversationWalletUpdater outer) {
	}

	@Override
	public final Object apply(Object obj) {
		ConversationData conversationData = (ConversationData) obj;
		this.consume(conversationData);
		return BoxedUnit.UNIT;
	}

	public final void consume(ConversationData data) {
	}
}
