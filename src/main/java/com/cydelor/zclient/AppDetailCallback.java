/*
 * Handles the app-detail response. The first returned model replaces the contents of the
 * activity's appDetailModels, AppDetailAnimUpdater rebuilds showAnimModels from it, and the detail
 * adapter and view are refreshed and moved to position 0. followUp is read directly by
 * AppDetailAnimUpdater and its nested function. A failure only prints an empty line and leaves
 * both lists as they were.
 */
package com.cydelor.zclient;

import com.cydelor.zclient.log.LogPrefix;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.DiscoverAppletsModel;

import java.util.List;

import scala.Option;
import scala.Predef$;
import scala.StringContext;
import scala.runtime.RichInt$;

public final class AppDetailCallback extends HttpCallback<DiscoverAppletsModel> {
   private final ConversationActivity activity;
   public final Option followUp;

   public ConversationActivity getActivity() {
      return this.activity;
   }

   @Override
   public void onFailure(int code, String errorMsg) {
      System.out.println("");
   }

   @Override
   public void onSuccessList(List<DiscoverAppletsModel> body, String flag) {
      // A null or empty body changes nothing. With several entries, only the first is kept, so the
      // index loop below runs once, for index 0.
      if(body != null && body.size() > 0) {
         DiscoverAppletsModel model = body.get(0);
         this.activity.appDetailModels().clear();
         this.activity.appDetailModels().add(model);
         // Cleared before the loop so that the new animation entry does not sit beside entries
         // left from an earlier response.
         this.activity.showAnimModels().clear();
         RichInt$.MODULE$.until$extension0(Predef$.MODULE$.intWrapper(0), this.activity.appDetailModels().size()).foreach$mVc$sp(new AppDetailAnimUpdater(this));
         this.activity.appDetailAdapter().notifyDataSetChanged();
         LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"", " getSjlrAppDetail==onSuc"}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(LogPrefix.MODULE$.value(), LogValueFormatter.INSTANCE.stringFormat())})), this.activity.logTag());
         this.activity.appDetailView().showPosition(0);
      }

   }

   @Override
   public void onSuccess(DiscoverAppletsModel data, String flag) {
   }

   public AppDetailCallback(ConversationActivity activity, Option followUp) {
      if(activity == null) {
         throw null;
      } else {
         this.activity = activity;
         this.followUp = followUp;
      }
   }
}
