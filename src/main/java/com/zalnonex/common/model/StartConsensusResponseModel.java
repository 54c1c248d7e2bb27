package com.zalnonex.common.model;

import java.io.Serializable;

/** A started consensus: the merchant and the order numbers of its two trades. */
public class StartConsensusResponseModel implements Serializable {
    private String merchant_id;
    private String merchant_uuid;
    private String order_id;
    private String trade_no1;
    private String trade_no2;

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getMerchant_uuid() {
        return merchant_uuid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getTrade_no1() {
        return trade_no1;
    }

    public String getTrade_no2() {
        return trade_no2;
    }
}
