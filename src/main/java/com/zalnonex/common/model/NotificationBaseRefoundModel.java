/*
 * Intermediate parent for refund notification subclasses; its parseJson hides the base one so that
 * the result has this type.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationBaseRefoundModel extends NotificationBaseModel{
    public static NotificationBaseRefoundModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationBaseRefoundModel.class);
    }
}
