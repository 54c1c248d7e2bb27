package com.zalnonex.common.model;

import java.io.Serializable;

/** The answer of a transfer to another user (/wallet/v2/trans2other): its order number. */
public class TransferBean implements Serializable {
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }
}
