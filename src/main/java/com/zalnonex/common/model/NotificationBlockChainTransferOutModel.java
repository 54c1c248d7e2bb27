/*
 * Transfer-out subclass; parseJson maps JSON onto the inherited msgType and msgData fields and
 * returns null for null or empty input.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationBlockChainTransferOutModel extends NotificationBaseTransferOutModel{

    public static NotificationBlockChainTransferOutModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationBlockChainTransferOutModel.class);
    }
}
