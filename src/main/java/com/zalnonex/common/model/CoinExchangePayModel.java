/*
 * Request body for one exchange offer; every field is set separately through its setter, with no
 * checks between them.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

/** An offer to exchange one coin for another (/wallet/ctc/pay). */
public class CoinExchangePayModel implements Serializable {
    /**
     * Amounts are kept as text, so the decimal string entered reaches the request unchanged, with
     * no floating-point rounding.
     */
    private String from_amount;
    private String to_amount;
    private String from_coin;
    private String to_coin;
    private String num;
    private String memo;
    /**
     * The passcode is an int, so it holds no leading zeros: a code entered as 012345 is stored as
     * 12345, and an unset one is 0.
     */
    private int passcode;

    public String getFrom_amount() {
        return from_amount;
    }

    public void setFrom_amount(String from_amount) {
        this.from_amount = from_amount;
    }

    public String getTo_amount() {
        return to_amount;
    }

    public void setTo_amount(String to_amount) {
        this.to_amount = to_amount;
    }

    public String getFrom_coin() {
        return from_coin;
    }

    public void setFrom_coin(String from_coin) {
        this.from_coin = from_coin;
    }

    public String getTo_coin() {
        return to_coin;
    }

    public void setTo_coin(String to_coin) {
        this.to_coin = to_coin;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getPasscode() {
        return passcode;
    }

    public void setPasscode(int passcode) {
        this.passcode = passcode;
    }
}
