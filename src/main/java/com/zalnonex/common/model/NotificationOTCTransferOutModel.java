/*
 * Transfer-out subclass built from JSON by a fresh Gson, with msgType and msgData inherited from
 * NotificationBaseModel.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationOTCTransferOutModel extends NotificationBaseTransferOutModel {

    public static NotificationOTCTransferOutModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationOTCTransferOutModel.class);
    }
}
