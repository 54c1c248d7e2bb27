package com.zalnonex.common.model;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.cydelor.zclient.utils.IntentUtils;

import java.io.Serializable;

public class AuthLoginModel implements Serializable {
    public String appid;
    public String key;
    @Expose(serialize = false)
    public String pkg;

    public AuthLoginModel(String appid, String key, String pkg) {
        this.appid = appid;
        this.key = key;
        this.pkg = pkg;
    }

    /**
     * Null-safe: true only for a non-null model whose appid and key are both non-empty; pkg is not
     * required.
     */
    public static boolean isVerified(AuthLoginModel authLoginModel) {
        return authLoginModel != null &&
                !TextUtils.isEmpty(authLoginModel.appid) &&
                !TextUtils.isEmpty(authLoginModel.key);
    }

    public Uri toUri() {
        return Uri.parse("secret://" + IntentUtils.HostType.AUTH_LOGIN_HOST.getValue() + "?" + toString());
    }

    /**
     * Joins only the non-empty fields with &, so no stray separators appear; e.g. appid a1, an
     * empty key and pkg p give appid=a1&pkg=p.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(this.appid)) {
            sb.append("appid=");
            sb.append(this.appid);
        }
        if (!TextUtils.isEmpty(this.key)) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append("key=");
            sb.append(this.key);
        }
        if (!TextUtils.isEmpty(this.pkg)) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append("pkg=");
            sb.append(this.pkg);
        }
        return sb.toString();
    }
}
