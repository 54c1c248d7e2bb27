package com.zalnonex.common.acts;

import java.util.List;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;

/**
 * Result handler for the push registration delete request. Every outcome is only logged. Nothing
 * is retried or restored, because the local values were cleared before the request was sent.
 */
public final class AccountMgrActivity$$anonfun$deletePushRegid$1$DeletePushRegidCallback extends HttpCallback<String> {
    @Override
    public void onFailure(int code, String err) {
        Logger2.log("AccountMgrActivity", new StringBuilder().append("deletePushRegid onFail==code==").append(code).append("==err==").append(err).toString());
    }

    @Override
    public void onSuccess(String r, String str) {
        Logger2.log("AccountMgrActivity", new StringBuilder().append("deletePushRegid onSuc==r==").append(r).append("==orgJson==").append(str).toString());
    }

    @Override
    public void onSuccessList(List<String> r, String str) {
        Logger2.log("AccountMgrActivity", new StringBuilder().append("deletePushRegid onSucList==r==").append(r).append("==orgJson==").append(str).toString());
    }

    public AccountMgrActivity$$anonfun$deletePushRegid$1$DeletePushRegidCallback(AccountMgrActivity$$anonfun$deletePushRegid$1 $outer) {
    }
}
