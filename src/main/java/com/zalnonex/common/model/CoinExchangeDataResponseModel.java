package com.zalnonex.common.model;

import java.io.Serializable;

/** A coin exchange order: what is given and taken, how many shares it has, how many are taken, its memo and date. */
public class CoinExchangeDataResponseModel implements Serializable {
    private String from_stype;
    private String from_amount;
    private String to_stype;
    private String to_amount;
    private int num;
    private int ex_num;
    private String memo;
    private String cdate;

    public String getFrom_stype() {
        return from_stype;
    }

    public String getFrom_amount() {
        return from_amount;
    }

    public String getTo_stype() {
        return to_stype;
    }

    public String getTo_amount() {
        return to_amount;
    }

    public int getNum() {
        return num;
    }

    public int getEx_num() {
        return ex_num;
    }

    public String getMemo() {
        return memo;
    }

    public String getCdate() {
        return cdate;
    }
}
