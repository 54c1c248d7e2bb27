/*
 * Takes a boxed Boolean and, only when it is true, finishes activities on the ActivityStack back
 * to the main activity; false does nothing.
 */
package com.cydelor.zclient;

import com.zalnonex.secret.sub.swipbackact.ActivityStack;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$removedOrLeft$3 extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;

	public ConversationActivity$$anonfun$removedOrLeft$3(ConversationActivity conversationActivity) {
		;
	}

	@Override
	public final Object apply(Object v1) {
		navigateToMainIfTrue(BoxesRunTime.unboxToBoolean(v1));
		return BoxedUnit.UNIT;
	}

	public final void navigateToMainIfTrue(boolean v1) {
		if (v1) {
			// The target is a fully qualified class name string, so moving or renaming
			// MainActivity requires changing this string too.
			ActivityStack.finishTo("com.cydelor.zclient.MainActivity");
		}
	}
}
