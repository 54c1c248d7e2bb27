/*
 * Refund subclass parsed by its own parseJson, so that callers receive this type with the
 * inherited notification fields filled.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationOTCRefoundModel extends NotificationBaseRefoundModel{

    public static NotificationOTCRefoundModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationOTCRefoundModel.class);
    }
}
