/*
 * Gson target for the not-see list reply: the not_see_users JSON array maps to notSeeUsers, each
 * entry a UserBean holding uid, avatar and nickname.
 */
package com.zalnonex.common.model.circle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * describe: 圈子－不让他看-list- response mode
 */
public class MomentNotSeeListResponseModel implements Serializable {
    @SerializedName("not_see_users")
    public List<UserBean> notSeeUsers;

    public static class UserBean{
        public String uid;
        public String avatar;
        public String nickname;
    }
}
