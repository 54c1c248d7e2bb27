/*
 * Carries the identity of a third-party login and turns its three fixed fields (source id, email,
 * third-party user id) into a JSON string or a deep-link Uri. The key constants name the same
 * three fields in both forms. The other public fields ride along in the object and in toString,
 * but neither export uses them.
 */
package com.zalnonex.common.model;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.cydelor.model.UserId;
import com.cydelor.zclient.utils.IntentUtils;

import java.io.Serializable;

public class ThirdLoginModel implements Serializable {
    /**
     * These keys serve as both the JSON property names and the query parameter names, so changing
     * one changes both outputs.
     */
    public static final String KEY_FROM_ID = "fromid";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_USER_ID = "userid";
    /**
     * 固化字段
     */
    public String fromId;
    public String email;
    public String thirdUserId;
    public String passWord;
    public String oldPassword;

    /**
     * userId, token and tokenType are set from outside; convertJson, toUri and toString ignore
     * them.
     */
    public UserId userId;

    public String token;
    public String tokenType;

    public ThirdLoginModel(String fromId, String email, String thirdUserId) {
        this.fromId = fromId;
        this.email = email;
        this.thirdUserId = thirdUserId;
    }


    /**
     * Unlike toUri, every key is added even when its value is null or empty.
     */
    public String convertJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(KEY_FROM_ID, fromId);
        jsonObject.addProperty(KEY_EMAIL, email);
        jsonObject.addProperty(KEY_USER_ID, thirdUserId);
        return jsonObject.toString();
    }


    /**
     * Skips null or empty fields and puts "&" only between fields that are present. For example,
     * email "a@b" with thirdUserId "7" gives "email=a%40b&userid=7". With all three empty the URI
     * ends in a bare "?".
     */
    public Uri toUri() {
        StringBuilder builder = new StringBuilder("");
        if (!TextUtils.isEmpty(fromId)) {
            builder.append(KEY_FROM_ID).append("=").append(Uri.encode(fromId));
        }
        if (!TextUtils.isEmpty(email)) {
            if (builder.length() > 0) builder.append("&");
            builder.append(KEY_EMAIL).append("=").append(Uri.encode(email));
        }
        if (!TextUtils.isEmpty(thirdUserId)) {
            if (builder.length() > 0) builder.append("&");
            builder.append(KEY_USER_ID).append("=").append(Uri.encode(thirdUserId));
        }
        // The host comes from IntentUtils.HostType.THIRD_LOGIN_HOST, and the query built above is
        // appended after "?".
        return Uri.parse("secret" + "://" + IntentUtils.HostType.THIRD_LOGIN_HOST.getValue() + "?" + builder.toString());
    }

    @Override
    public String toString() {
        return "ThirdLoginModel{" +
                "fromId='" + fromId + '\'' +
                ", email='" + email + '\'' +
                ", thirdUserId='" + thirdUserId + '\'' +
                ", passWord='" + passWord + '\'' +
                ", oldPassword='" + oldPassword + '\'' +
                '}';
    }
}
