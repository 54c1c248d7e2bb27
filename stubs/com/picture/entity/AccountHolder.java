/* Stand-in for the media-picker fork's com.picture.entity: a bus event carrying the account switched to. */
package com.picture.entity;

public class AccountHolder {
    private final String account;

    public AccountHolder(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
