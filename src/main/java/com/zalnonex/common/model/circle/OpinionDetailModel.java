package com.zalnonex.common.model.circle;

import java.io.Serializable;

/** One like of a moment: who. */
public class OpinionDetailModel implements Serializable {
    private String uid;
    private String nickname;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
