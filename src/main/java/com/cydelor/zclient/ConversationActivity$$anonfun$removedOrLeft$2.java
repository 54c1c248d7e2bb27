/*
 * Boolean function that returns its input unchanged; the activity given to the constructor is not
 * kept.
 */
package com.cydelor.zclient;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$removedOrLeft$2 extends AbstractFunction1<Object, Object> implements Serializable {
	public static final long serialVersionUID = 0L;

	public ConversationActivity$$anonfun$removedOrLeft$2(ConversationActivity conversationActivity) {
		;
	}

	@Override
	public final Object apply(Object isInactive) {
		// unboxToBoolean turns a null argument into false, so null comes back as Boolean false.
		return BoxesRunTime.boxToBoolean(identity(BoxesRunTime.unboxToBoolean(isInactive)));
	}

	public final boolean identity(boolean isInactive) {
		return isInactive;
	}
}
