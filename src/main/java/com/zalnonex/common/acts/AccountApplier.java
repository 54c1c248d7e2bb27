/*
 * Last Scala function in the account refresh chain. Given the listed accounts, it posts an
 * AccountListRefresher to the handler of the AccountMgrAdp, reached through AccountFetcher and
 * AccountHandler. It hands the same list back as an already completed Future so flatMap can
 * finish.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.AccountData;

import scala.Serializable;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;

public final  class AccountApplier extends AbstractFunction1 implements Serializable {
   public static final long serialVersionUID = 0L;
   private final AccountFetcher outer;

   public final Future<Seq<AccountData>> applyAccounts(Seq<AccountData> accounts) {
      this.outer.getOuter().getOuter().getHandler().post(new AccountListRefresher(this, accounts));
      return Future$.MODULE$.successful(accounts);
   }

   public AccountFetcher getOuter() {
      return this.outer;
   }

   public AccountApplier(AccountFetcher fetcher) {
      if (fetcher == null) {
         throw null;
      } else {
         this.outer = fetcher;
      }
   }

   @Override
   public final Object apply(Object value) {
      return this.applyAccounts((Seq)value);
   }
}
