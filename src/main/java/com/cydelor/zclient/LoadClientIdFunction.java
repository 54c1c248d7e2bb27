/*
 * Third step of the chain. Given the new-client flag, it takes the account manager's client id and
 * pairs it with both flags through LoginStateFunction. It reaches the account manager and the
 * activity's log tag by walking the getOuter links back to AccountChangedFunction.
 */
package com.cydelor.zclient;

import com.cydelor.model.otr.ClientId;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.Tuple3;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class LoadClientIdFunction extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final LoadClientPreferenceFunction $outer;
   /**
    * Public so that LoginStateFunction can read the login flag captured one step earlier.
    */
   public final boolean isLogin$1;

   public LoadClientIdFunction(LoadClientPreferenceFunction $outer, boolean isLogin$1) {
      super();
      if ($outer == null) {
         throw null;
      } else {
         this.$outer = $outer;
         this.isLogin$1 = isLogin$1;
      }
   }

   public final Future<Tuple3<Object, Object, Option<ClientId>>> loadClientId(boolean isNewClient) {
      return this.$outer.getOuter().accountManager$1.clientId().head(this.$outer.getOuter().getOuter().getActivity().logTag()).map(new LoginStateFunction(this, isNewClient), Threading.Implicits.INSTANCE.executionContext());
   }

   @Override
   public Object apply(Object v1) {
      return this.loadClientId(BoxesRunTime.unboxToBoolean(v1));
   }
}
