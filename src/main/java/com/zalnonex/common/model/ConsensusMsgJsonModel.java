/*
 * Gson-mapped wrapper that pairs a msgType string with a ConsensusJsonModel payload under msgData;
 * the explicit SerializedName values pin the JSON keys, so renaming the fields leaves the wire
 * format unchanged.
 */
package com.zalnonex.common.model;

import com.google.gson.annotations.SerializedName;
import com.zalnonex.common.model.db.ConsensusJsonModel;

import java.io.Serializable;

public class ConsensusMsgJsonModel implements Serializable {

    @SerializedName("msgType")
    public String msgType;

    @SerializedName("msgData")
    public ConsensusJsonModel msgData;
}
