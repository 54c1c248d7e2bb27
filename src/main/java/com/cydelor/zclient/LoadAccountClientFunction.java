/*
 * First step of the account-load chain. Given a service context, it reads the boolean login
 * preference and passes the result, with the same context, to LoadClientPreferenceFunction, whose
 * future becomes this result. The account manager captured here is read later by
 * LoadClientIdFunction through the getOuter links.
 */
package com.cydelor.zclient;

import com.cydelor.content.PreferenceCodecs;
import com.cydelor.content.PreferenceKeys;
import com.cydelor.model.otr.ClientId;
import com.cydelor.service.AccountManager;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.Tuple3;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class LoadAccountClientFunction extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final AccountChangedFunction $outer;
   /**
    * Public so that LoadClientIdFunction can reach it through
    * LoadClientPreferenceFunction.getOuter when it loads the client id.
    */
   public final AccountManager accountManager$1;

   public LoadAccountClientFunction(AccountChangedFunction $outer, AccountManager accountManager$1) {
      super();
      if ($outer == null) {
         throw null;
      } else {
         this.$outer = $outer;
         this.accountManager$1 = accountManager$1;
      }
   }

   public AccountChangedFunction getOuter() {
      return this.$outer;
   }

   public final Future<Tuple3<Object, Object, Option<ClientId>>> loadAccountClient(ServiceContext serviceContext) {
      // The read and every later step run on the shared Threading execution context. A failed read
      // fails the whole triple future, because flatMap does not call the next step on failure.
      return serviceContext.userPreferences().preference(PreferenceKeys.INSTANCE.loginKey(), PreferenceCodecs.Codecs.INSTANCE.booleanCodec()).read().flatMap(new LoadClientPreferenceFunction(this, serviceContext), Threading.Implicits.INSTANCE.executionContext());
   }

   @Override
   public Object apply(Object v1) {
      return this.loadAccountClient((ServiceContext)v1);
   }
}
