package com.zalnonex.common.acts;

import android.view.View;

import com.cydelor.model.AccountData;

/** Told which row of the account manager was tapped: the view, its account (none for the add row), its position, whether it is the active account. */
public interface AccountItemClickCallback {
    void onAccountClick(View view, AccountData account, int position, boolean isActive);
}
