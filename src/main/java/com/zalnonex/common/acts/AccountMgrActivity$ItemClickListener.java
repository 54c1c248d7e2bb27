/*
 * Handles clicks in the account list of AccountMgrActivity. On an account row, clicking
 * rlSwitchAccount on an unchecked row switches to that account through ZMessagingGlobals and
 * destroys the secret house. Clicking tvDeleteAccount records the account and position and shows
 * the password dialog, whose button listener is the activity. On the add-account row it opens
 * AppEntryActivity, looked up by class name, and destroys the secret house. Clicks that ClickUtils
 * reports as fast are ignored.
 */
package com.zalnonex.common.acts;

import android.content.Intent;
import android.view.View;

import com.zalnonex.common.utils.ActivityNavigator;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.views.LogoutPasswordDialog;
import com.zalnonex.house.SecretHouseManager;
import com.cydelor.model.AccountData;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.zclient.R;

import scala.Some;
import scala.concurrent.ExecutionContext;

public final class AccountMgrActivity$ItemClickListener implements AccountItemClickCallback {
    private final AccountMgrActivity $outer;

    @Override
    public void onAccountClick(View view, AccountData account, int position, boolean isChecked) {
        // When isFastClick reports true, the whole click is dropped and nothing below runs.
        if (!ClickUtils.isFastClick()) {
            int itemViewType = this.$outer.getAdapter().getItemViewType(position);
            if (itemViewType == AccountItemType.INSTANCE.typeAccount()) {
                int id = view.getId();
                if (id == R.id.rlSwitchAccount) {
                    // Clicking a checked row does nothing.
                    if (!isChecked) {
                        ZMessagingGlobals.INSTANCE.accountsService().setAccount(new Some(account.id())).onComplete(new AccountMgrActivity$ItemClickListener$1(this), ExecutionContext.Implicits$.MODULE$.global());
                        // destroySecretHouse runs right after setAccount is started, not after it
                        // completes.
                        SecretHouseManager.destroySecretHouse();
                    }
                } else if (id == R.id.tvDeleteAccount) {
                    // These setters must run before the dialog is shown, since the delete flow
                    // later reads getSelectedAccount for the database name and ApiUrls.
                    this.$outer.setSelectedAccount(account);
                    this.$outer.setSelectedPosition(position);
                    // The dialog is created once and reused; its listener is set again before each
                    // show.
                    if (this.$outer.getPasswordDialog() == null) {
                        this.$outer.setPasswordDialog(new LogoutPasswordDialog(this.$outer));
                    }
                    this.$outer.getPasswordDialog().setBtnClickListener(this.$outer);
                    this.$outer.getPasswordDialog().show();
                }
            } else if (itemViewType == AccountItemType.INSTANCE.typeAddAccount()) {
                Class cls = ActivityNavigator.getClassByName("com.cydelor.zclient.appentry.AppEntryActivity");
                // If the class cannot be found no activity starts, but the secret house is still
                // destroyed.
                if (cls != null) {
                    this.$outer.startActivity(new Intent(this.$outer, cls));
                }
                SecretHouseManager.destroySecretHouse();
            }
        }
    }

    public AccountMgrActivity getActivity() {
        return this.$outer;
    }

    public AccountMgrActivity$ItemClickListener(AccountMgrActivity $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
