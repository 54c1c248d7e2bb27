/*
 * Gson-backed parser that fills the inherited msgType and msgData fields into this subclass,
 * returning null for null or empty input.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationBBRefoundModel extends NotificationBaseRefoundModel{

    public static NotificationBBRefoundModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationBBRefoundModel.class);
    }
}
