/*
 * Scala function that starts an account list refresh. For a present account it records it as
 * current on the AccountMgrAdp, then runs an AccountFetcher on the active service context if one
 * exists.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.AccountData;
import com.cydelor.service.ZMessagingGlobals;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final  class AccountHandler extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final AccountMgrAdp outer;

   public final void handleAccount(Option<AccountData> option) {
      // An empty Option does nothing, not even clearing the current account.
      if (option instanceof Some) {
         AccountData acc = (AccountData)((Some)option).x();
         this.outer.setCurrentAccount(acc);
         // currentValue yields a nested Option; flatten with $conforms collapses it, so foreach
         // runs the fetcher only when a context is present.
         ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue(this.outer.logTag()).flatten(Predef$.MODULE$.$conforms()).foreach(new AccountFetcher(this));
      }
   }

   public AccountMgrAdp getOuter() {
      return this.outer;
   }

   public AccountHandler(AccountMgrAdp adapter) {
      if (adapter == null) {
         throw null;
      } else {
         this.outer = adapter;
      }
   }

   @Override
   public final Object apply(Object value) {
      this.handleAccount((Option)value);
      return BoxedUnit.UNIT;
   }
}
