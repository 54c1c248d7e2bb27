/*
 * Describes one user who liked a moment: their uid, nickname and avatar and the time of the like,
 * as plain get and set fields.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;

/**
 * One like of a moment: who liked it.
 */
public class OpinionDetailModel implements Serializable {
    private String uid;
    private String nickname;
    private String avatar;
    /**
     * A long that reads 0 when the like's time was never set; nothing here converts its unit.
     */
    private long opinion_time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getOpinion_time() {
        return opinion_time;
    }

    public void setOpinion_time(long opinion_time) {
        this.opinion_time = opinion_time;
    }

}
