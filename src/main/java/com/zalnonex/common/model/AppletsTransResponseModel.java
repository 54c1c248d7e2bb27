package com.zalnonex.common.model;

import java.io.Serializable;

/** The answer of an applet payment (/wallet/apptrans): its order number. */
public class AppletsTransResponseModel implements Serializable {
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }
}
