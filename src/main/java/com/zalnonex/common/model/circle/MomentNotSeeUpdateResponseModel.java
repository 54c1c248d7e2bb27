/*
 * Gson target for the not-see add or delete reply; only the JSON integer state is read.
 */
package com.zalnonex.common.model.circle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * describe: 圈子－不让他看-add/delete - response mode
 */
public class MomentNotSeeUpdateResponseModel implements Serializable{
    @SerializedName("state")
    public int state;
}
