package com.zalnonex.common.model;

import java.io.Serializable;

/** A move between a wallet's balance and its red-envelope balance (/wallet/selftrans): type is the balance moved to. */
public class RedEnvelopeChangeRequest implements Serializable {
    private String amount;
    private String type;
    private String wallet_id;
    private int passcode;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWallet_id() {
        return wallet_id;
    }

    public void setWallet_id(String wallet_id) {
        this.wallet_id = wallet_id;
    }

    public int getPasscode() {
        return passcode;
    }

    public void setPasscode(int passcode) {
        this.passcode = passcode;
    }
}
