package com.zalnonex.common.model;

import java.io.Serializable;

/** A red envelope as a whole: amount, number of shares, how many were taken and their sum. */
public class RedBagMsgInfo implements Serializable {
    private String amount;
    private String members;
    private String acceptCount;
    private String acceptSumAmount;

    public String getAmount() {
        return amount;
    }

    public String getMembers() {
        return members;
    }

    public String getAcceptCount() {
        return acceptCount;
    }

    public String getAcceptSumAmount() {
        return acceptSumAmount;
    }
}
