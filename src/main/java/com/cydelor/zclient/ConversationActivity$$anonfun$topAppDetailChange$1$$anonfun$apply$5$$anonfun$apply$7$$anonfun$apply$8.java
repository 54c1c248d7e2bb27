package com.cydelor.zclient;

import com.cydelor.model.ConversationData;
import com.cydelor.model.TopAppsData;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

/**
 * Maps a conversation to its top_apps_detail sequence. It keeps no state and ignores its
 * constructor argument.
 */
public final class ConversationActivity$$anonfun$topAppDetailChange$1$$anonfun$apply$5$$anonfun$apply$7$$anonfun$apply$8 extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;

	public ConversationActivity$$anonfun$topAppDetailChange$1$$anonfun$apply$5$$anonfun$apply$7$$anonfun$apply$8(ConversationActivity$$anonfun$topAppDetailChange$1$$anonfun$apply$5$$anonfun$apply$7 conversationActivity$$anonfun$topAppDetailChange$1$$anonfun$apply$5$$anonfun$apply$7) {
		;
	}

	public final Seq<TopAppsData> getTopAppsDetail(ConversationData conv) {
		return conv.top_apps_detail();
	}

	@Override
	public final Object apply(Object conv) {
		return getTopAppsDetail((ConversationData) conv);
	}

}
