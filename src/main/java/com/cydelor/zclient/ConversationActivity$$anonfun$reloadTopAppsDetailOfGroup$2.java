/*
 * Integer-indexed function for the activity's applet list. Each index adds a ShowAnimModel with
 * that applet's app_id and false to showAnimList, then, when the notification Option holds a
 * model, runs the bundle-setting step for that index. The boxed and int apply forms both route
 * into apply$mcVI$sp.
 */
package com.cydelor.zclient;

import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.ShowAnimModel;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$2 extends AbstractFunction1$mcVI$sp implements Serializable {
	public static final long serialVersionUID = 0L;
	private final ConversationActivity $outer;
	/**
	 * Optional ServerNotificationModel given at construction and offered to the step for every
	 * index.
	 */
	private final Option serverNotificationModelOpt;

	public ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$2(ConversationActivity conversationActivity,
	                                                                  Option serverNotificationModelOpt) {
		if (conversationActivity == null) {
			throw null;
		}
		this.$outer = conversationActivity;
		this.serverNotificationModelOpt = serverNotificationModelOpt;
	}

	public ConversationActivity getOuter() {
		return $outer;
	}

	@Override
	public final BoxedUnit apply(Object v1) {
		apply(BoxesRunTime.unboxToInt(v1));
		return BoxedUnit.UNIT;
	}

	@Override
	public final void apply(int i) {
		apply$mcVI$sp(i);
	}

	@Override
	public void apply$mcVI$sp(int i) {
		// Appended before the Option is inspected, so every index adds one entry even when no
		// notification is present.
		$outer.showAnimList().add(new ShowAnimModel($outer.getAppletModels().get(i).getApp_id(), false));

		// Each call builds a step bound to this i; an empty Option runs nothing.
		serverNotificationModelOpt.foreach(new ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$2$$anonfun$apply$mcVI$sp$2(this, i));
	}
}
