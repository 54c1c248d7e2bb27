/*
 * Collects every response model whose id matches one conversation app into the activity's
 * addedApplets. AddedAppletsCallback runs this over the conversation's apps in order, so the list
 * follows app order first and response order within a single app. models$1 is read directly by the
 * per-index function.
 */
package com.cydelor.zclient;

import com.cydelor.model.WebAppId;

import java.util.List;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.RichInt$;

public final class AppIdModelFilter extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final AddedAppletsCallback $outer;
   public final List models$1;

   public AddedAppletsCallback getOuter() {
      return this.$outer;
   }

   @Override
   public final Object apply(Object app) {
      this.apply((WebAppId) app);
      return BoxedUnit.UNIT;
   }

   public final void apply(WebAppId app) {
      this.addModelsForApp(app);
   }

   private final void addModelsForApp(WebAppId app) {
      RichInt$.MODULE$.until$extension0(Predef$.MODULE$.intWrapper(0), this.models$1.size()).foreach(new AppIdModelFilter$$anonfun$apply$33(this, app));
   }

   public AppIdModelFilter(AddedAppletsCallback $outer, List models$1) {
      if($outer == null) {
         throw null;
      } else {
         this.$outer = $outer;
         this.models$1 = models$1;
      }
   }
}
