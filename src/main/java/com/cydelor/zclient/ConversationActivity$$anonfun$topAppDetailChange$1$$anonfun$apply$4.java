package com.cydelor.zclient;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

/**
 * Extracts the ConvId from a conversation. It keeps no state and ignores its constructor argument.
 */
public final class ConversationActivity$$anonfun$topAppDetailChange$1$$anonfun$apply$4 extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;

	public ConversationActivity$$anonfun$topAppDetailChange$1$$anonfun$apply$4(ConversationActivity$$anonfun$topAppDetailChange$1 conversationActivity$$anonfun$topAppDetailChange$1) {
		;
	}

	public final ConvId getId(ConversationData conv) {
		return conv.id();
	}

	@Override
	public final Object apply(Object conv) {
		return getId((ConversationData) conv);
	}
}
