/*
 * Request body naming one exchange by ctc_id plus a page window; ctc_id stays null and offset and
 * limit stay 0 until their setters are called, so an unset limit goes out as 0.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

/** A page of the acceptances of one coin exchange (/wallet/ctc/info). */
public class CoinExchangeInfoModel implements Serializable {
    private String ctc_id;
    private int offset;
    private int limit;

    public String getCtc_id() {
        return ctc_id;
    }

    public void setCtc_id(String ctc_id) {
        this.ctc_id = ctc_id;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
