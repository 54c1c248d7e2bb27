/*
 * Runs once per index of the activity's appDetailModels. For each index it adds a ShowAnimModel
 * with that app id and a false flag to showAnimModels, and then, if followUp is defined, hands the
 * index to the nested function that may attach the notification. Both boxed apply overloads lead
 * to apply$mcVI$sp.
 */
package com.cydelor.zclient;

import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.ShowAnimModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class AppDetailAnimUpdater extends AbstractFunction1$mcVI$sp implements Serializable {
   public static final long serialVersionUID = 0L;
   private final AppDetailCallback $outer;

   public AppDetailCallback getOuter() {
      return this.$outer;
   }

   @Override
   public final BoxedUnit apply(Object idx) {
      this.apply(BoxesRunTime.unboxToInt(idx));
      return BoxedUnit.UNIT;
   }

   @Override
   public final void apply(int idx) {
      this.apply$mcVI$sp(idx);
   }

   @Override
   public void apply$mcVI$sp(int idx) {
      this.$outer.getActivity().showAnimModels().add(new ShowAnimModel(this.$outer.getActivity().appDetailModels().get(idx).getApp_id(), false));
      this.$outer.followUp.foreach(new AppDetailAnimUpdater$$anonfun$apply$mcVI$sp$3(this, idx));
   }

   public AppDetailAnimUpdater(AppDetailCallback $outer) {
      if($outer == null) {
         throw null;
      } else {
         this.$outer = $outer;
      }
   }
}
