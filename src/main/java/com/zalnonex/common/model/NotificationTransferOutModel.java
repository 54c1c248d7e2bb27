package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationTransferOutModel extends NotificationBaseTransferOutModel{

    /**
     * Returns this subtype. Malformed JSON is not caught and throws.
     */
    public static NotificationTransferOutModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationTransferOutModel.class);
    }
}
