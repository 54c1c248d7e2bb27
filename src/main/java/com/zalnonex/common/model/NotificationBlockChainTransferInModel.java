/*
 * Transfer-in subclass; a fresh Gson fills the inherited msgType and msgData fields, and malformed
 * JSON throws JsonSyntaxException to the caller.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

public class NotificationBlockChainTransferInModel extends NotificationBaseTransferInModel{

    public static NotificationBlockChainTransferInModel parseJson(String jsonString){
        Gson gson = new Gson();
        return gson.fromJson(jsonString,NotificationBlockChainTransferInModel.class);
    }
}
