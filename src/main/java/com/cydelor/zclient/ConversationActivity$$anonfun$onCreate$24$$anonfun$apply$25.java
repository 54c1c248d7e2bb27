/*
 * Scala function that takes an Option of MessageData and, only when it holds a value, passes that
 * value on to a nested per-message function that gets this instance as its outer reference.
 */
package com.cydelor.zclient;

import com.cydelor.model.MessageData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25 extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	/**
	 * Link to the enclosing message-list function; the constructor throws a NullPointerException
	 * on null, so this is never null afterwards.
	 */
	private final ConversationActivity$$anonfun$onCreate$24 $outer;

	public ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25(ConversationActivity$$anonfun$onCreate$24 conversationActivity$$anonfun$onCreate$24) {
		if (conversationActivity$$anonfun$onCreate$24 == null) {
			throw null;
		}
		this.$outer = conversationActivity$$anonfun$onCreate$24;
	}

	public ConversationActivity$$anonfun$onCreate$24 getOuter() {
		return $outer;
	}

	/**
	 * Option.foreach runs the nested function only for Some, so None entries are skipped silently.
	 */
	public final void handleMessage(Option<MessageData> messageDataOpt) {
		messageDataOpt.foreach(new ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26(this));
	}

	@java.lang.Override
	public final java.lang.Object apply(java.lang.Object v1) {
		// Function1 entry point: casts the argument to Option and returns BoxedUnit.UNIT because
		// the result is Unit.
		handleMessage((scala.Option) v1);
		return scala.runtime.BoxedUnit.UNIT;
	}
}
