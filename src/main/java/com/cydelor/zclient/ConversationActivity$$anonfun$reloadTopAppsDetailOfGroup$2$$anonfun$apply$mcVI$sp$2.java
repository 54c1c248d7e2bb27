/*
 * Per-index step that attaches a server notification to a matching applet model. It reads the
 * applet model at the captured index through the outer function's activity and compares its app_id
 * with the notification's msgData.app_id. Equal ids cause the notification to be put in a fresh
 * Bundle and set on that model. Either way both ids are logged with a marker telling the branch.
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
import scala.runtime.BoxedUnit;

public final class ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$2$$anonfun$apply$mcVI$sp$2 extends AbstractFunction1 implements Serializable {
	public static final long serialVersionUID = 0L;
	private final ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$2 $outer;
	/**
	 * Index into the activity's applet model list, captured at construction and used for every
	 * lookup below.
	 */
	private final int index;

	public ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$2$$anonfun$apply$mcVI$sp$2(ConversationActivity$$anonfun$reloadTopAppsDetailOfGroup$2 conversationActivity$$anonfun$reloadTopAppsDetailOfGroup$2,
                                                                                            int i) {
		if (conversationActivity$$anonfun$reloadTopAppsDetailOfGroup$2 == null) {
			throw null;
		}
		this.$outer = conversationActivity$$anonfun$reloadTopAppsDetailOfGroup$2;
		this.index = i;
	}

	@Override
	public final Object apply(Object serverNotificationModel) {
		// Function1 entry point: casts to ServerNotificationModel and returns BoxedUnit.UNIT.
		setBundleForModel((ServerNotificationModel) serverNotificationModel);
		return BoxedUnit.UNIT;
	}

	public final void setBundleForModel(ServerNotificationModel serverNotificationModel) {
		// Equality of app_id decides the branch; for example ids "x" and "x" store the bundle,
		// while "x" and "y" only log.
		if ($outer.getOuter().getAppletModels().get(this.index).getApp_id().equals(serverNotificationModel.msgData.app_id)) {
			Bundle bundle = new Bundle();

			// Stored under ServerNotificationModel's simple class name; readers of this bundle
			// have to use that same key.
			bundle.putSerializable(ServerNotificationModel.class.getSimpleName(), serverNotificationModel);

			// Sets the new bundle on the model at the same index that passed the id check.
			$outer.getOuter().getAppletModels().get(this.index).setBundle(bundle);

			// Logs prefix, applet app_id and notification app_id under the activity's log tag;
			// --1--> marks that a bundle was set.
			LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " setBundle--reloadTopAppsDetailOfGroup--1-->", "  serverNotificationModel->", ""}))),
					Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.stringFormat()),
							LogUtils.INSTANCE.argument($outer.getOuter().getAppletModels().get(this.index).getApp_id(), LogValueFormatter.INSTANCE.stringFormat()),
							LogUtils.INSTANCE.argument(serverNotificationModel.msgData.app_id, LogValueFormatter.INSTANCE.stringFormat())})),
					$outer.getOuter().logTag());
		} else {
			// No match: the same three values are logged with --0--> and no bundle is set.
			LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " setBundle--reloadTopAppsDetailOfGroup--0-->", "  serverNotificationModel->", ""}))),
					Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.stringFormat()),
							LogUtils.INSTANCE.argument($outer.getOuter().getAppletModels().get(this.index).getApp_id(), LogValueFormatter.INSTANCE.stringFormat()),
							LogUtils.INSTANCE.argument(serverNotificationModel.msgData.app_id, LogValueFormatter.INSTANCE.stringFormat())})),
					$outer.getOuter().logTag());
		}
	}
}
