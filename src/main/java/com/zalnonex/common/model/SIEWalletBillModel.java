package com.zalnonex.common.model;

import java.io.Serializable;

/** One bill of the SIE wallet: amount (negative when paid out), coin, time, order and payment type. */
public class SIEWalletBillModel implements Serializable {
    private double amount;
    private String currency;
    private long createAt;
    private int orderType;
    private int paymentType;

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getPaymentType() {
        return paymentType;
    }
}
