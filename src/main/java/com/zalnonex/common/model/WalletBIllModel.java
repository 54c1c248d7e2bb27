/*
 * Holds one wallet or red-packet ledger entry as plain strings, with a getter and setter for each
 * field and no parsing or checks. The commented table above the fields gives each server field
 * with a sample value. Serializable lets a whole entry be passed through Java serialization.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

public class WalletBIllModel implements Serializable {

//    uuid	String	proId	可能为空
//    to_uuid	String	proId	用来区分接收和发送 接收时为空 发送时有值
//    amount	String	1.00	金额
//    cdate	String	YYY	日期
//    redbag_logtype	String	1	红包流水类型
//    wallet_logtype	String	1	钱包流水类型

    private String uuid;
    private String to_uuid;
    /**
     * The amount stays a string such as "1.00", so the source formatting is kept and nothing here
     * rounds it.
     */
    private String amount;
    private String cdate;
    private String redbag_logtype;
    private String wallet_logtype;
    /**
     * text is not in the table above; it is stored and returned unchanged like the other fields.
     */
    private String text;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTo_uuid() {
        return to_uuid;
    }

    public void setTo_uuid(String to_uuid) {
        this.to_uuid = to_uuid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getRedbag_logtype() {
        return redbag_logtype;
    }

    public void setRedbag_logtype(String redbag_logtype) {
        this.redbag_logtype = redbag_logtype;
    }

    public String getWallet_logtype() {
        return wallet_logtype;
    }

    public void setWallet_logtype(String wallet_logtype) {
        this.wallet_logtype = wallet_logtype;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
