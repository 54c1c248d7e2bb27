/*
 * Serializable holder for the single integer ctc_id of a pay response; it reads 0 when never set.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class CoinExchangePayResponse implements Serializable {

    private int ctc_id;

    public int getCtc_id() {
        return ctc_id;
    }

    public void setCtc_id(int ctc_id) {
        this.ctc_id = ctc_id;
    }

}
