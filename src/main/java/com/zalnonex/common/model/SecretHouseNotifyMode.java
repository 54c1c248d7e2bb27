package com.zalnonex.common.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.zalnonex.house.beans.HouseInfo;

import java.io.Serializable;

/** The notice of a voice room posted into a group: its type and the room it announces. */
public class SecretHouseNotifyMode implements Serializable {

    @SerializedName("msgType")
    public String msgType;

    @SerializedName("msgData")
    public HouseInfo msgData;

    /** Returns null for null or empty input and for malformed JSON. */
    public static SecretHouseNotifyMode parseJson(String jsonString) {
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                return new Gson().fromJson(jsonString, SecretHouseNotifyMode.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }
}
