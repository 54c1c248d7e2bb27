/*
 * Scala function run with the active ServiceContext: it lists the stored accounts and, on the
 * global execution context, passes the result to an AccountApplier through flatMap.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.AccountData;
import com.cydelor.service.ServiceContext;

import scala.Serializable;
import scala.collection.Seq;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final  class AccountFetcher extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final AccountHandler outer;

   public final Future<Seq<AccountData>> fetchAccounts(ServiceContext acc) {
      return acc.accountStorage().list().flatMap(new AccountApplier(this), ExecutionContext.Implicits$.MODULE$.global());
   }

   public AccountHandler getOuter() {
      return this.outer;
   }

   public AccountFetcher(AccountHandler handler) {
      if (handler == null) {
         // throw null raises a NullPointerException, so a fetcher never exists without its
         // AccountHandler, which AccountApplier reaches through getOuter.
         throw null;
      } else {
         this.outer = handler;
      }
   }

   @Override
   public final Object apply(Object value) {
      return this.fetchAccounts((ServiceContext)value);
   }
}
