/*
 * Second step of the chain. Given the login flag from LoadAccountClientFunction, it reads the
 * boolean new-client preference from the same service context and hands both flags on to
 * LoadClientIdFunction. Its getOuter link is how later steps reach the account manager.
 */
package com.cydelor.zclient;

import com.cydelor.content.PreferenceCodecs;
import com.cydelor.content.PreferenceKeys;
import com.cydelor.model.otr.ClientId;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.Tuple3;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class LoadClientPreferenceFunction extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final LoadAccountClientFunction $outer;
   /**
    * The service context from the first step, kept so that the second preference is read from the
    * same user preferences as the login flag.
    */
   private final ServiceContext serviceContext$1;

   public LoadClientPreferenceFunction(LoadAccountClientFunction $outer, ServiceContext serviceContext$1) {
      super();
      if ($outer == null) {
         throw null;
      } else {
         this.$outer = $outer;
         this.serviceContext$1 = serviceContext$1;
      }
   }

   public LoadAccountClientFunction getOuter() {
      return this.$outer;
   }

   public final Future<Tuple3<Object, Object, Option<ClientId>>> loadClientPreference(boolean isLogin) {
      // The login flag travels as a field of LoadClientIdFunction, while the new-client flag
      // arrives as that function's argument.
      return this.serviceContext$1.userPreferences().preference(PreferenceKeys.INSTANCE.newClientKey(), PreferenceCodecs.Codecs.INSTANCE.booleanCodec()).read().flatMap(new LoadClientIdFunction(this, isLogin), Threading.Implicits.INSTANCE.executionContext());
   }

   @Override
   public Object apply(Object v1) {
      return this.loadClientPreference(BoxesRunTime.unboxToBoolean(v1));
   }
}
