package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationTransferInModel extends NotificationBaseTransferInModel{

    /**
     * Adds no fields, so this reads the same keys as NotificationBaseModel.
     */
    public static NotificationTransferInModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationTransferInModel.class);
    }
}
