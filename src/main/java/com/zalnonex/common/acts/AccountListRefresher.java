/*
 * Runnable posted by AccountApplier that replaces the AccountMgrAdp's account list with the
 * fetched Scala sequence and notifies the adapter.
 */
package com.zalnonex.common.acts;

import java.util.Collection;

import scala.collection.JavaConverters$;
import scala.collection.Seq;

public final class AccountListRefresher implements Runnable {
    private final AccountApplier outer;
    private final Seq accounts;

    public AccountListRefresher(AccountApplier applier, Seq accountList) {
        if (applier == null) {
            throw null;
        } else {
            this.outer = applier;
            this.accounts = accountList;
        }
    }

    @Override
    public void run() {
        // Clearing first makes the list match the fetched sequence exactly; an empty sequence
        // leaves it empty. Notifying comes after both steps.
        this.outer.getOuter().getOuter().getOuter().getAccounts().clear();
        this.outer.getOuter().getOuter().getOuter().getAccounts().addAll((Collection) JavaConverters$.MODULE$.seqAsJavaListConverter(this.accounts).asJava());
        this.outer.getOuter().getOuter().getOuter().notifyDataSetChanged();
    }
}
