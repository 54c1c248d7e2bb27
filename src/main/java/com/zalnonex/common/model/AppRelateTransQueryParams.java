/*
 * Holds the parameters of a related-transaction query: an int passcode, an int type, and string
 * fields for coin, app id, trade and related numbers, remark and amount. Instances come from the
 * constructor or the newInstance factory. The four type constants are static, so they are not part
 * of any instance's state.
 */
package com.zalnonex.common.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AppRelateTransQueryParams implements Serializable {

    /**
     * Being static, these codes belong to no instance; the Expose annotation also marks them as
     * neither written nor read by an Expose-aware Gson.
     */
    @Expose(serialize = false, deserialize = false)
    public static final int TYPE_PAYMENT = 17;
    @Expose(serialize = false, deserialize = false)
    public static final int TYPE_COLLECTING_BILL = 18;
    @Expose(serialize = false, deserialize = false)
    public static final int TYPE_REFOUND = 19;
    @Expose(serialize = false, deserialize = false)
    public static final int TYPE_PAYMENT_20 = 20;

    public int passcode;
    public int type;
    public String coin;
    public String app_id;
    public String trade_no;
    public String relate_no;
    public String remark;
    /**
     * Kept as text, like coin, so no numeric conversion happens in this class.
     */
    public String amount;

    public AppRelateTransQueryParams(int passcode, int type, String coin, String app_id, String trade_no, String relate_no, String remark, String amount) {
        this.passcode = passcode;
        this.type = type;
        this.coin = coin;
        this.app_id = app_id;
        this.trade_no = trade_no;
        this.relate_no = relate_no;
        this.remark = remark;
        this.amount = amount;
    }

    /**
     * Factory that passes its values to the constructor in the same order and returns the new
     * object.
     */
    public static AppRelateTransQueryParams newInstance(int passcode, String access_token, int type, String coin, String app_id, String trade_no, String relate_no, String remark, String amount) {
        AppRelateTransQueryParams appRelateTransQueryParams = new AppRelateTransQueryParams(passcode, type, coin, app_id, trade_no, relate_no, remark, amount);
        return appRelateTransQueryParams;
    }
}
