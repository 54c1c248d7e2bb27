/*
 * Holds trade share data as private strings with one getter and one setter each and no conversion:
 * the page data, the sale currency and amount, and the price currency and amount.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class WebProgramTradeShareModel implements Serializable {
    private String pageData;
    private String saleCurrency;
    /**
     * saleNumber and priceNumber stay strings, so their formatting is kept and any arithmetic
     * needs parsing by the caller.
     */
    private String saleNumber;
    private String priceCurrency;
    private String priceNumber;

    public String getPageData() {
        return pageData;
    }

    public void setPageData(String pageData) {
        this.pageData = pageData;
    }

    public String getSaleCurrency() {
        return saleCurrency;
    }

    public void setSaleCurrency(String saleCurrency) {
        this.saleCurrency = saleCurrency;
    }

    public String getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(String saleNumber) {
        this.saleNumber = saleNumber;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public String getPriceNumber() {
        return priceNumber;
    }

    public void setPriceNumber(String priceNumber) {
        this.priceNumber = priceNumber;
    }
}
