/*
 * Serializable row for one exchange entry: a uuid, an integer ex_num, payment and exchange types,
 * an exchange number, a creation date string and a memo, each reached through a getter and setter
 * pair.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class CoinExchangeDataListModel implements Serializable {
    private String uuid;
    /**
     * ex_num is an int here but a String in the accept response's Accpets and Receive, so values
     * passed between them need converting.
     */
    private int ex_num;
    // 支付方式
    private String paymentType;
    // 兑换类型
    private String exchangeType;
    /**
     * Kept as text and set separately from ex_num; nothing here keeps the two in step.
     */
    private String exchangeNumber;
    private String cdate;
    private String memo;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getEx_num() {
        return ex_num;
    }

    public void setEx_num(int ex_num) {
        this.ex_num = ex_num;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getExchangeNumber() {
        return exchangeNumber;
    }

    public void setExchangeNumber(String exchangeNumber) {
        this.exchangeNumber = exchangeNumber;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

}
