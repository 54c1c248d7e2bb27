package com.zalnonex.common.model;

import com.zalnonex.common.model.db.RedBagJsonModel;

import java.io.Serializable;

/** A red envelope as a whole: amount, number of shares, how many were taken and their sum. */
public class RedBagMsgInfo implements Serializable {
    private String uuid;
    private String title;
    private String type;
    private String coin;
    private String amount;
    private String members;
    private String acceptCount;
    private String acceptSumAmount;

    public String getAmount() {
        return amount;
    }

    public String getMembers() {
        return members;
    }

    public String getAcceptCount() {
        return acceptCount;
    }

    public String getAcceptSumAmount() {
        return acceptSumAmount;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCoin() {
        return coin;
    }

    /**
     * The envelope of an AR picture as the envelope dialog opens it: sent by uuid, an image
     * envelope (redPacketType "2"), shown with the coin's id and logo when the coin is known.
     */
    public static RedBagJsonModel picRedBagJsonModel(long redbagId, RedBagMsgInfo info, SupportCoinModel coin) {
        RedBagJsonModel model = new RedBagJsonModel();
        model.redBagId = String.valueOf(redbagId);
        model.fromUserId = info.uuid;
        model.title = info.title;
        model.type = info.type;
        model.amount = info.amount;
        model.members = info.members;
        model.moneyType = coin != null ? coin.getId() : info.coin;
        model.iconUrl = coin != null ? coin.getLogo() : null;
        model.redPacketType = "2";
        return model;
    }
}
