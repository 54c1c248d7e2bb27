/*
 * Parses a notification whose msgData holds two text-and-url entries under the JSON keys zh and
 * en. The fields have no SerializedName, so the JSON keys must match the field names exactly.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class OfficialNotificationModel implements Serializable {
    public MsgData msgData;
    public String msgType;

    /**
     * Any exception during parsing is printed and swallowed, leaving model null. A builder with no
     * options set behaves like a default Gson.
     */
    public static final OfficialNotificationModel parseJson (String jsonString){
        OfficialNotificationModel model = null;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson createGson = gsonBuilder.create();
            model = createGson.fromJson(jsonString, OfficialNotificationModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Either entry stays null when its key is missing from the JSON, so callers must check each
     * one before use.
     */
    public static class MsgData implements Serializable{
        public OfficialNoticationData zh;
        public OfficialNoticationData en;
    }

    public static class OfficialNoticationData implements Serializable{
        public String text;
        public String url;
    }



}
