/*
 * Per-index step that links a server notification to one applet model. It compares the app_id of
 * the activity's applet model at the captured index with the notification's msgData.app_id. On a
 * match it stores the notification in a new Bundle on that model; both branches log the two ids.
 */
package com.cydelor.zclient;

import com.cydelor.zclient.log.LogPrefix;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import android.os.Bundle;

import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.ServerNotificationModel;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$1$$anonfun$apply$mcVI$sp$1 extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	private final ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$1 $outer;
	/**
	 * Position in the activity's applet model list that this function checks and updates, fixed
	 * when the enclosing loop creates it.
	 */
	private final int index;

	public ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$1$$anonfun$apply$mcVI$sp$1(ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$1 conversationActivity$$anonfun$reloadTopAppsDetailOfGroup$1,
                                                                                            int i) {
		if (conversationActivity$$anonfun$reloadTopAppsDetailOfGroup$1 == null) {
			throw null;
		}
		this.$outer = conversationActivity$$anonfun$reloadTopAppsDetailOfGroup$1;
		this.index = i;
	}

	//闭包

	@java.lang.Override
	public final java.lang.Object apply(java.lang.Object v1) {
		setBundleForModel((com.zalnonex.common.model.ServerNotificationModel) v1);
		return scala.runtime.BoxedUnit.UNIT;
	}

	public final void setBundleForModel(ServerNotificationModel serverNotificationModel) {
		// Match is by app_id equality: applet "a1" against notification "a1" stores the bundle,
		// while "a1" against "b2" only logs.
		if ($outer.getOuter().getAppletModels().get(this.index).getApp_id().equals(serverNotificationModel.msgData.app_id)) {
			Bundle bundle = new Bundle();

			// The key is the simple class name of ServerNotificationModel, so code reading the
			// bundle must use that same name.
			bundle.putSerializable(ServerNotificationModel.class.getSimpleName(), serverNotificationModel);

			// The bundle goes onto the same applet model that was compared, looked up again by
			// index through the outer function.
			$outer.getOuter().getAppletModels().get(this.index).setBundle(bundle);

			// Logs the prefix, the applet's app_id and the notification's app_id under the
			// activity's log tag; the --1--> marker shows a bundle was set.
			LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " setBundle--reloadTopAppsDetailOfGroup--1-->", "  serverNotificationModel->", ""}))),
					Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.stringFormat()),
							LogUtils.INSTANCE.argument($outer.getOuter().getAppletModels().get(this.index).getApp_id(), LogValueFormatter.INSTANCE.stringFormat()),
							LogUtils.INSTANCE.argument(serverNotificationModel.msgData.app_id, LogValueFormatter.INSTANCE.stringFormat())})),
					$outer.getOuter().logTag());
		} else {
			// Mismatch branch: logs the same three values with the --0--> marker and leaves the
			// applet model untouched.
			LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " setBundle--reloadTopAppsDetailOfGroup--0-->", "  serverNotificationModel->", ""}))),
					Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.stringFormat()),
							LogUtils.INSTANCE.argument($outer.getOuter().getAppletModels().get(this.index).getApp_id(), LogValueFormatter.INSTANCE.stringFormat()),
							LogUtils.INSTANCE.argument(serverNotificationModel.msgData.app_id, LogValueFormatter.INSTANCE.stringFormat())})),
					$outer.getOuter().logTag());
		}
	}
}
