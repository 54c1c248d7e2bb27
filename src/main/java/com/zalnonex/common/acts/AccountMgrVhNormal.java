/*
 * Holds the views of one account-manager row. On each bind it wires them to a fresh click listener
 * carrying that row's account, position and active flag. The adapter uses this holder for both row
 * kinds.
 */
package com.zalnonex.common.acts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.model.AccountData;
import com.cydelor.zclient.R;

/** A row of the account manager: an account's name, a mark on the active one, and its delete button; the add row has only its label. */
public class AccountMgrVhNormal extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final View activeMark;
    private final View deleteButton;
    private final View switchRow;

    public AccountMgrVhNormal(View itemView) {
        super(itemView);
        switchRow = itemView.findViewById(R.id.rlSwitchAccount);
        nameView = itemView.findViewById(R.id.tvAccountName);
        activeMark = itemView.findViewById(R.id.ivAccountActive);
        deleteButton = itemView.findViewById(R.id.tvDeleteAccount);
    }

    public void bind(AccountData account, int position, boolean isActive, AccountItemClickCallback listener) {
        AccountItemClickListener click = new AccountItemClickListener(this, account, position, listener, isActive);
        switchRow.setOnClickListener(click);
        // The add row gets only the row click; the name, mark and delete button are left
        // untouched.
        if (account == null) {
            return;
        }
        // Falls back to the account id when the account has no name.
        nameView.setText(account.name().isDefined() ? account.name().get() : account.id().str());
        // INVISIBLE keeps the mark's space, so rows stay aligned whether active or not.
        activeMark.setVisibility(isActive ? View.VISIBLE : View.INVISIBLE);
        deleteButton.setOnClickListener(click);
    }
}
