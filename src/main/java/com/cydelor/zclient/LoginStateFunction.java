/*
 * Final step of the chain: it packs the captured login flag, the new-client flag and the client id
 * option into the triple that AccountChangedFunction consumes.
 */
package com.cydelor.zclient;

import com.cydelor.model.otr.ClientId;

import scala.Option;
import scala.Serializable;
import scala.Tuple3;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class LoginStateFunction extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final LoadClientIdFunction $outer;
   private final boolean isNewClient$1;

   public LoginStateFunction(LoadClientIdFunction $outer, boolean isNewClient$1) {
      super();
      if ($outer == null) {
         throw null;
      } else {
         this.$outer = $outer;
         this.isNewClient$1 = isNewClient$1;
      }
   }

   public final Tuple3<Object, Object, Option<ClientId>> toLoginState(Option<ClientId> s) {
      // Order matters: handleClientLogin reads slot one as the login flag and slot two as the
      // new-client flag, both boxed as Boolean, and slot three as the client id option.
      return new Tuple3<>(BoxesRunTime.boxToBoolean(this.$outer.isLogin$1), BoxesRunTime.boxToBoolean(this.isNewClient$1), s);
   }

   @Override
   public Object apply(Object v1) {
      return this.toLoginState((Option)v1);
   }
}
