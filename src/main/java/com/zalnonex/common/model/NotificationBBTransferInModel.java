/*
 * Builds this subclass from JSON with a fresh Gson, filling the inherited msgType and msgData
 * fields, and returns null for null or empty input.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationBBTransferInModel extends NotificationBaseTransferInModel{

    public static NotificationBBTransferInModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationBBTransferInModel.class);
    }
}
