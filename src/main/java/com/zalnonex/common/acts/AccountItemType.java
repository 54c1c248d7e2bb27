package com.zalnonex.common.acts;

/** The kinds of row of the account manager's list: a signed-in account, and the row that adds one. */
public final class AccountItemType {
    public static final AccountItemType INSTANCE = new AccountItemType();

    private AccountItemType() {
    }

    public int typeAccount() {
        return 0;
    }

    public int typeAddAccount() {
        return 1;
    }
}
