package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationScanPaymentModel extends NotificationBaseModel{

    /**
     * Static, so it hides the parent's parseJson. Call it through this class.
     */
    public static NotificationScanPaymentModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationScanPaymentModel.class);
    }
}
