/*
 * Refund subclass; parseJson fills the inherited notification fields and returns null for null or
 * empty input.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationRedbagRefoundModel extends NotificationBaseRefoundModel{

    public static NotificationRedbagRefoundModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationRedbagRefoundModel.class);
    }
}
