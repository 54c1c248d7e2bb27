package com.zalnonex.common.model;

import java.io.Serializable;

/** The answer of a transfer: its order number and status. */
public class WalletTransToOtherResponseModel implements Serializable {
    private String order_no;
    private String status;

    public String getOrder_no() {
        return order_no;
    }

    public String getStatus() {
        return status;
    }
}
