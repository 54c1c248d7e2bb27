/*
 * Rebuilds the activity's list of added applets from the response that lists a conversation's
 * applets. onSuccessList calls refreshAppletList, which first fills the list with response entries
 * whose app id matches one of the conversation's apps, through AppIdModelFilter in the order of
 * those apps. AppletRemover then strips those entries out of the response list, and whatever is
 * left is appended. After the adapter is notified and the activity is told the load finished, a
 * non-silent callback goes on to request app detail with afterLoad$1. Failures are passed to the
 * activity's request-error handler.
 */
package com.cydelor.zclient;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.cydelor.model.ConversationData;

import java.util.List;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction1$mcZI$sp;
import scala.runtime.BoxesRunTime;
import scala.runtime.RichInt$;

public final class AddedAppletsCallback extends HttpCallback<DiscoverAppletsModel> {
   private final ConversationActivity activity;
   private final ConversationData conversation$1;
   private final Option afterLoad$1;
   private final boolean silent$1;

   public ConversationActivity getActivity() {
      return this.activity;
   }

   @Override
   public void onFailure(int code, String errorMsg) {
      this.activity.handleRequestError(code);
   }

   private void refreshAppletList(List<DiscoverAppletsModel> models) {
      this.activity.addedApplets().clear();
      // An empty response skips matching, and nothing is appended later, so the list stays empty.
      if(!models.isEmpty() && models.size() > 0) {
         this.conversation$1.apps().foreach(new AppIdModelFilter(this, models));
      }

      // Models already collected from the conversation's apps are dropped from the response before it is appended
      RichInt$.MODULE$.until$extension0(Predef$.MODULE$.intWrapper(0), this.activity.addedApplets().size()).foreach(new AddedAppletsCallback.AppletRemover(this, models));
      this.activity.addedApplets().addAll(models);
      DiscoverAppletsModel mode = new DiscoverAppletsModel();
      mode.setMore(true);
      // A "more" entry takes the last visible slot once the list is full
      if(this.activity.addedApplets().size() >= this.activity.maxVisibleApplets()) {
         // With maxVisibleApplets 8 and 10 applets, the more entry goes in at index 7 and the
         // former eighth applet moves to index 8, giving 11 entries. With 7 applets, nothing is
         // inserted.
         this.activity.addedApplets().add(this.activity.maxVisibleApplets() - 1, mode);
      }

   }

   @Override
   public void onSuccessList(List<DiscoverAppletsModel> body, String flag) {
      this.refreshAppletList(body);
      this.activity.addedAppletsAdapter().notifyDataSetChanged();
      this.activity.onAddedAppletsLoaded();
      this.activity.logDebug("getAllAddedAppletsOfGroup suc");
      if(!this.silent$1) {
         this.activity.requestAppDetail(this.afterLoad$1);
      }

   }

   @Override
   public void onComplete() {
   }

   @Override
   public void onSuccess(DiscoverAppletsModel data, String flag) {
   }

   public AddedAppletsCallback(ConversationActivity activity, ConversationData conversation$1, Option afterLoad$1, boolean silent$1) {
      if(activity == null) {
         throw null;
      } else {
         this.activity = activity;
         this.conversation$1 = conversation$1;
         this.afterLoad$1 = afterLoad$1;
         this.silent$1 = silent$1;
      }
   }

   private final class AppletRemover extends AbstractFunction1$mcZI$sp implements Serializable {
      public static final long serialVersionUID = 0L;
      private final AddedAppletsCallback $outer;
      private final List models$2;

      @Override
      public final Object apply(Object idx) {
         return BoxesRunTime.boxToBoolean(this.apply(BoxesRunTime.unboxToInt(idx)));
      }

      @Override
      public final boolean apply(int idx) {
         // List.remove(Object) drops only the first equal element, so each collected entry takes
         // one matching entry out of the response list. The returned flag is ignored by foreach.
         return this.models$2.remove(this.$outer.getActivity().addedApplets().get(idx));
      }

      @Override
      public boolean apply$mcZI$sp(int idx) {
         return this.apply(idx);
      }

      public AppletRemover(AddedAppletsCallback $outer, List models$2) {
         if($outer == null) {
            throw null;
         } else {
            this.$outer = $outer;
            this.models$2 = models$2;
         }
      }
   }
}
