/*
 * Serializable container that joins one CoinExchangeDataResponseModel header to a list of
 * CoinExchangeDataListModel rows under accepts; both stay null until set.
 */
package com.zalnonex.common.model;

import java.io.Serializable;
import java.util.List;

public class CoinExchangeDataModel implements Serializable {
    private CoinExchangeDataResponseModel info;

    private List<CoinExchangeDataListModel> accepts;

    public CoinExchangeDataResponseModel getInfo() {
        return info;
    }

    public void setInfo(CoinExchangeDataResponseModel info) {
        this.info = info;
    }

    public List<CoinExchangeDataListModel> getAccepts() {
        return accepts;
    }

    /**
     * The list reference is stored directly, so later changes to the caller's list also show up
     * here.
     */
    public void setAccepts(List<CoinExchangeDataListModel> accepts) {
        this.accepts = accepts;
    }

}
