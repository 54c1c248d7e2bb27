/*
 * HTTP callback for the push registration id deletion request that only logs the outcome under the
 * AccountMgrActivity tag, with no retry and no UI feedback.
 */
package com.zalnonex.common.acts;

import java.util.List;

import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;

public final class AccountMgrActivity$$anonfun$deletePushRegid$1$DeletePushRegidCallback extends HttpCallback<String> {
    /**
     * Logs the failure code and error text; nothing else reacts to a failed delete.
     */
    @Override
    public void onFailure(int code, String err) {
        Logger2.log("AccountMgrActivity", new StringBuilder().append("deletePushRegid onFail==code==").append(code).append("==err==").append(err).toString());
    }

    @Override
    public void onSuccess(String result, String json) {
        Logger2.log("AccountMgrActivity", new StringBuilder().append("deletePushRegid onSuc==r==").append(result).append("==orgJson==").append(json).toString());
    }

    /**
     * Called when the response decodes to a list; the whole list is appended through its toString.
     */
    @Override
    public void onSuccessList(List<String> results, String json) {
        Logger2.log("AccountMgrActivity", new StringBuilder().append("deletePushRegid onSucList==r==").append(results).append("==orgJson==").append(json).toString());
    }

    public AccountMgrActivity$$anonfun$deletePushRegid$1$DeletePushRegidCallback(AccountMgrActivity$$anonfun$deletePushRegid$1 $outer) {
    }
}
