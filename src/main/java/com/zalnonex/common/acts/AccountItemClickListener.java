/*
 * Click listener bound to one account row: it keeps the row's account, position and active flag
 * and forwards them with the clicked view to an AccountItemClickCallback.
 */
package com.zalnonex.common.acts;

import android.view.View;

import com.cydelor.model.AccountData;

public final class AccountItemClickListener implements android.view.View.OnClickListener {
   private final int position;
   private final AccountData account;
   private final boolean isActive;
   private final AccountItemClickCallback listener;

   @Override
   public void onClick(View view) {
      // A null callback makes the click a no-op.
      if (this.listener != null) {
         this.listener.onAccountClick(view, this.account, this.position, this.isActive);
      }

   }

   public AccountItemClickListener(AccountMgrVhNormal normal, AccountData account, int position, AccountItemClickCallback listener, boolean isActive) {
      this.account = account;
      this.position = position;
      this.listener = listener;
      this.isActive = isActive;
   }
}
