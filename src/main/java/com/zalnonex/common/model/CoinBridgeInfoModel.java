/*
 * Serializable bridge record whose three string fields Gson fills from the snake_case keys
 * bridge_id, bridge_name and bridge_fee, with the fee kept as text rather than a number.
 */
package com.zalnonex.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoinBridgeInfoModel implements Serializable {

    @SerializedName(value = "bridge_id")
    public String bridgeId;

    @SerializedName(value = "bridge_name")
    public String bridgeName;

    @SerializedName(value = "bridge_fee")
    public String bridgeFee;
}
