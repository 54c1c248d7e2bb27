package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationScanReceivedModel extends NotificationBaseModel{

    /**
     * Malformed JSON throws JsonSyntaxException. Null or empty input gives null.
     */
    public static NotificationScanReceivedModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationScanReceivedModel.class);
    }
}
