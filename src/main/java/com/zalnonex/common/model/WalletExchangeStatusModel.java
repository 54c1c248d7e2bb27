/*
 * Holds a single exchange flag, false until it is set, with a getter and setter.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class WalletExchangeStatusModel implements Serializable {
    private boolean exchange;

    public boolean isExchange() {
        return exchange;
    }

    public void setExchange(boolean exchange) {
        this.exchange = exchange;
    }
}
