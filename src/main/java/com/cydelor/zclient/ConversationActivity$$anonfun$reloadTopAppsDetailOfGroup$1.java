/*
 * Function over applet indices used by the activity. For each index it appends a ShowAnimModel
 * carrying that applet's app_id and false to showAnimList, then runs the bundle step for the same
 * index if a notification is present. The boxed apply unboxes the Integer, and every path ends in
 * apply$mcVI$sp.
 */
package com.cydelor.zclient;

import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.ShowAnimModel;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$1 extends AbstractFunction1$mcVI$sp implements Serializable {
	public static final long serialVersionUID = 0L;
	private final ConversationActivity $outer;
	/**
	 * Optional ServerNotificationModel shared by every index this function handles; the same
	 * Option is offered to each per-index step.
	 */
	private final Option serverNotificationModelOpt;

	public ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$1(ConversationActivity conversationActivity,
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
		// The list entry is added before the notification is checked, so one entry is appended for
		// each index whether or not the Option holds a model.
		$outer.showAnimList().add(new ShowAnimModel($outer.getAppletModels().get(i).getApp_id(), false));

		// A new per-index function is built for each i so that it captures this index; for None
		// nothing runs.
		serverNotificationModelOpt.foreach(new ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$1$$anonfun$apply$mcVI$sp$1(this, i));
	}

}
