/*
 * Parent of the transfer-out notification subclasses; parseJson returns this type, filled with the
 * msgType and msgData fields it inherits.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationBaseTransferOutModel extends NotificationBaseModel{

    public static NotificationBaseTransferOutModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationBaseTransferOutModel.class);
    }
}
