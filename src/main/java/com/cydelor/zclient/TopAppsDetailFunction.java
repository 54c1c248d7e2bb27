/*
 * Function that extracts the top_apps_detail sequence from a ConversationData; the outer function
 * passed to the constructor is not stored.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConversationData;
import com.cydelor.model.TopAppsData;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class TopAppsDetailFunction extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;

	public TopAppsDetailFunction(DetailSignalFunction $outer) {
		;
	}

	public final Seq<TopAppsData> getTopAppsDetail(ConversationData conv) {
		return conv.top_apps_detail();
	}

	@Override
	public final Object apply(Object conv) {
		// Casts to ConversationData, so any other argument type throws ClassCastException.
		return getTopAppsDetail((ConversationData) conv);
	}

}
