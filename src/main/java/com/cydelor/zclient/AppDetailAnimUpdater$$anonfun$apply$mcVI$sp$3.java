/*
 * Applies a follow-up server notification to the app-detail entry at a fixed index. When that
 * entry's app id equals the notification's msgData.app_id, the notification is stored on the entry
 * in a new Bundle. Either way, one log line records both ids. AppDetailAnimUpdater creates this
 * function for each index, and it runs only when the callback's followUp option holds a
 * notification.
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

public final class AppDetailAnimUpdater$$anonfun$apply$mcVI$sp$3 extends AbstractFunction1<ServerNotificationModel, BoxedUnit> implements Serializable {
   public static final long serialVersionUID = 0L;
   private final AppDetailAnimUpdater $outer;
   /**
    * Index into the activity's appDetailModels. AppDetailCallback leaves that list with a single
    * entry, so the value is 0 when created from there.
    */
   private final int idx$2;

   @Override
   public final BoxedUnit apply(ServerNotificationModel serverNotificationModel) {
      this.attachBundleAndLog$1(serverNotificationModel);
      return BoxedUnit.UNIT;
   }

   private final void attachBundleAndLog$1(ServerNotificationModel serverNotificationModel) {
      if(this.$outer.getOuter().getActivity().appDetailModels().get(this.idx$2).getApp_id().equals(serverNotificationModel.msgData.app_id)) {
         Bundle bundle = new Bundle();
         // The key is the class's simple name, so whatever reads the bundle must look the
         // notification up with ServerNotificationModel.class.getSimpleName().
         bundle.putSerializable(ServerNotificationModel.class.getSimpleName(), serverNotificationModel);
         this.$outer.getOuter().getActivity().appDetailModels().get(this.idx$2).setBundle(bundle);
         LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " setBundle--getSjlrAppDetail--1-->", "  serverNotificationModel->", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.stringFormat()), LogUtils.INSTANCE.argument(this.$outer.getOuter().getActivity().appDetailModels().get(this.idx$2).getApp_id(), LogValueFormatter.INSTANCE.stringFormat()), LogUtils.INSTANCE.argument(serverNotificationModel.msgData.app_id, LogValueFormatter.INSTANCE.stringFormat())})), this.$outer.getOuter().getActivity().logTag());
      } else {
         // The no-match line differs from the match line only by the 0 marker in its text. It
         // takes the same prefix and both app ids as arguments.
         LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " setBundle--getSjlrAppDetail--0-->", "  serverNotificationModel->", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.stringFormat()), LogUtils.INSTANCE.argument(this.$outer.getOuter().getActivity().appDetailModels().get(this.idx$2).getApp_id(), LogValueFormatter.INSTANCE.stringFormat()), LogUtils.INSTANCE.argument(serverNotificationModel.msgData.app_id, LogValueFormatter.INSTANCE.stringFormat())})), this.$outer.getOuter().getActivity().logTag());
      }

   }

   public AppDetailAnimUpdater$$anonfun$apply$mcVI$sp$3(AppDetailAnimUpdater $outer, int idx$2) {
      if($outer == null) {
         throw null;
      } else {
         this.$outer = $outer;
         this.idx$2 = idx$2;
      }
   }
}
