/*
 * Parent of the transfer-in notification subclasses; parseJson uses a fresh Gson and returns null
 * for null or empty input.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationBaseTransferInModel extends NotificationBaseModel{

    public static NotificationBaseTransferInModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationBaseTransferInModel.class);
    }
}
