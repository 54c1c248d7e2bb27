/*
 * Serializable holder for an exchange accept request: an integer ctc_id, a count num, a numeric
 * passcode and a free-text memo, each with a plain getter and setter.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class CoinExchangeAcceptModel implements Serializable {
    private int ctc_id;
    private int num;
    /**
     * Held as an int, so a code typed with leading zeros such as 0123 is stored as 123.
     */
    private int passcode;
    private String memo;

    public int getCtc_id() {
        return ctc_id;
    }

    public void setCtc_id(int ctc_id) {
        this.ctc_id = ctc_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPasscode() {
        return passcode;
    }

    public void setPasscode(int passcode) {
        this.passcode = passcode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
