/*
 * Holds the four query values for one page of bills; only offset and limit have setters, so type
 * and coin stay as the constructor set them.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

/** A page of a wallet's bills: offset, limit, bill type ("" all) and coin. */
public class BillRequestModel implements Serializable {
    /**
     * Offset and limit are text, so page arithmetic needs parsing first: offset "20" plus limit
     * "20" gives 40 only once both are read as numbers.
     */
    private String offset;
    private String limit;
    private String type;
    private String coin;

    public BillRequestModel(String offset, String limit, String type, String coin) {
        this.offset = offset;
        this.limit = limit;
        this.type = type;
        this.coin = coin;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getType() {
        return type;
    }

    public String getCoin() {
        return coin;
    }
}
