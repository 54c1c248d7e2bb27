/*
 * Tests one index of the response list against one conversation app. When app$1.str() equals that
 * model's app id, the model is appended to the activity's addedApplets; otherwise nothing changes.
 * AppIdModelFilter runs this for every index, so a response holding the same app id twice adds
 * both entries.
 */
package com.cydelor.zclient;

import com.zalnonex.common.model.DiscoverAppletsModel;
import com.cydelor.model.WebAppId;

import java.util.ArrayList;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class AppIdModelFilter$$anonfun$apply$33 extends AbstractFunction1<Object, Object> implements Serializable {
   public static final long serialVersionUID = 0L;
   private final AppIdModelFilter $outer;
   private final WebAppId app$1;

   @Override
   public final Object apply(Object idx) {
      return this.apply(BoxesRunTime.unboxToInt(idx));
   }

   public final Object apply(int idx) {
      return this.addMatchingModel$1(idx);
   }

   private final Object addMatchingModel$1(int idx) {
      return this.app$1.str().equals(((DiscoverAppletsModel)this.$outer.models$1.get(idx)).getApp_id())?BoxesRunTime.boxToBoolean(((ArrayList)this.$outer.getOuter().getActivity().addedApplets()).add(this.$outer.models$1.get(idx))):BoxedUnit.UNIT;
   }

   public AppIdModelFilter$$anonfun$apply$33(AppIdModelFilter $outer, WebAppId app$1) {
      if($outer == null) {
         throw null;
      } else {
         this.$outer = $outer;
         this.app$1 = app$1;
      }
   }
}
