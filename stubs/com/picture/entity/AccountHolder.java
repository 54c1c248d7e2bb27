/* Stand-in for the media-picker fork's com.picture.entity: a bus event carrying the account switched to. */
package com.picture.entity;

import com.cydelor.model.AccountData;

public class AccountHolder {
    private final AccountData account;

    public AccountHolder(AccountData account) {
        this.account = account;
    }

    public AccountData getAccount() {
        return account;
    }
}
