/*
 * Extends the refund parent and adds only its own parseJson, which returns this type from JSON, or
 * null for empty input.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationOpenApiCommonModel extends NotificationBaseRefoundModel {
    public static NotificationOpenApiCommonModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationOpenApiCommonModel.class);
    }
}
