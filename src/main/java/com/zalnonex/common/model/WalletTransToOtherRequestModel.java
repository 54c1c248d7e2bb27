/*
 * A mutable request bean for a wallet transfer. The caller fills it through setters (amount,
 * source wallet, a destination, authorization) before it is sent. No setter checks its input, so
 * any field left unset stays null, or 0 for passcode.
 */
package com.zalnonex.common.model;

import java.io.Serializable;

/** A transfer from one of the user's wallets to another wallet, address or user (/wallet/v2/trans2other). */
public class WalletTransToOtherRequestModel implements Serializable {
    /**
     * The amount is kept as text, so its precision is whatever the caller formatted; nothing here
     * parses or rounds it.
     */
    private String amount;
    private String type;
    private String from_wallet_id;
    /**
     * The setters allow any combination of to_wallet_id, to_address and to_uuid to be set; this
     * class does not choose among them.
     */
    private String to_wallet_id;
    private String to_address;
    private String to_uuid;
    /**
     * Held as an int, so an unset passcode reads as 0 and a code given as digits keeps no leading
     * zeros, e.g. "0123" is stored as 123.
     */
    private int passcode;
    private String memo;
    private String coin;
    private String code;
    /**
     * Unlike the other fields, chainBridgeId uses a camelCase name.
     */
    private String chainBridgeId;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom_wallet_id() {
        return from_wallet_id;
    }

    public void setFrom_wallet_id(String from_wallet_id) {
        this.from_wallet_id = from_wallet_id;
    }

    public String getTo_wallet_id() {
        return to_wallet_id;
    }

    public void setTo_wallet_id(String to_wallet_id) {
        this.to_wallet_id = to_wallet_id;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getTo_uuid() {
        return to_uuid;
    }

    public void setTo_uuid(String to_uuid) {
        this.to_uuid = to_uuid;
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

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChainBridgeId() {
        return chainBridgeId;
    }

    /** The chain bridge the withdrawal goes over; null stays on the wallet's own chain. */
    public void setChainBridgeId(String chainBridgeId) {
        this.chainBridgeId = chainBridgeId;
    }
}
