/*
 * Handles a sequence of optional messages for the conversation activity. An empty sequence walks
 * every index of the activity's showAnimList with a per-index function and then refreshes the
 * applet adapter. A non-empty sequence hands each Option to the per-message function instead.
 */
package com.cydelor.zclient;

import com.cydelor.model.MessageData;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.RichInt$;

public final class ConversationActivity$$anonfun$onCreate$24 extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	private final ConversationActivity $outer;

	public ConversationActivity$$anonfun$onCreate$24(ConversationActivity conversationActivity) {
		if (conversationActivity == null) {
			throw null;
		}
		this.$outer = conversationActivity;
	}

	public ConversationActivity getOuter() {
		return $outer;
	}

	@Override
	public final Object apply(Object msgDatas) {
		handleMessages((Seq<Option<MessageData>>) msgDatas);
		return BoxedUnit.UNIT;
	}

	public final void handleMessages(Seq<Option<MessageData>> msgDatas) {
		if (msgDatas.size() == 0) {
			// Indices run from 0 up to but excluding showAnimList().size(); with three entries the
			// per-index function receives 0, 1 and 2, and with none it is never called.
			RichInt$.MODULE$.until$extension0(Predef$.MODULE$.intWrapper(0), $outer.showAnimList().size()).foreach$mVc$sp(new ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$1(this));
			$outer.appletAdapter().notifyDataSetChanged();
		} else {
			msgDatas.foreach(new ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25(this));
		}
	}
}
