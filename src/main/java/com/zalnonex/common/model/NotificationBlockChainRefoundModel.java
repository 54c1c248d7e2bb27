/*
 * Refund subclass whose parseJson gives this type from JSON, with fields inherited from
 * NotificationBaseModel and null returned for empty input.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationBlockChainRefoundModel extends NotificationBaseRefoundModel{

    public static NotificationBlockChainRefoundModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationBlockChainRefoundModel.class);
    }
}
