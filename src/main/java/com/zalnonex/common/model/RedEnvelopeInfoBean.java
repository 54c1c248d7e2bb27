package com.zalnonex.common.model;

import java.io.Serializable;

/** One of the user's wallets as /wallet/wallets lists it, read by the paying screens. */
public class RedEnvelopeInfoBean implements Serializable {
    private int wallet_id;
    private String type;
    private double wallet_balance;
    private String amount_precision;

    public int getWallet_id() {
        return wallet_id;
    }

    public String getType() {
        return type;
    }

    public double getWallet_balance() {
        return wallet_balance;
    }

    public String getAmount_precision() {
        return amount_precision;
    }
}
