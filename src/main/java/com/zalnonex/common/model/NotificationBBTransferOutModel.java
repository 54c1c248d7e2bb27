/*
 * Parses JSON into this subclass with a new Gson so that callers get the narrower type; the
 * inherited msgType and msgData fields carry the content.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationBBTransferOutModel extends NotificationBaseTransferOutModel{

    public static NotificationBBTransferOutModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationBBTransferOutModel.class);
    }
}
