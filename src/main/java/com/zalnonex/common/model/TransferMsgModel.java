/*
 * Wraps a transfer message as a type string plus a TransferJsonModel payload that Gson fills in
 * from JSON.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.zalnonex.common.model.db.TransferJsonModel;

import java.io.Serializable;

public class TransferMsgModel implements Serializable {
    public String msgType;

    public TransferJsonModel msgData;

    /**
     * Gson matches the JSON keys to the field names msgType and msgData. A new Gson instance is
     * built on each call.
     */
    public static TransferMsgModel parseJson(String resultStr) {
        Gson gson = new Gson();
        return gson.fromJson(resultStr, TransferMsgModel.class);
    }
}
