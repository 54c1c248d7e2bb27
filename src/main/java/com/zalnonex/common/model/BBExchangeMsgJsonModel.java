/*
 * Gson envelope pairing a msgType string with msgData mapped onto BBExchangeModel.
 */
package com.zalnonex.common.model;

import com.google.gson.annotations.SerializedName;
import com.zalnonex.common.model.db.BBExchangeModel;

import java.io.Serializable;

public class BBExchangeMsgJsonModel implements Serializable {
    @SerializedName("msgType")
    public String msgType;
    @SerializedName("msgData")
    public BBExchangeModel msgData;
}
