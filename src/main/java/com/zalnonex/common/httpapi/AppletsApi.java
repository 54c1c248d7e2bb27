/*
 * Sends the app-list, wallet-transaction, web-login-info and text-translation requests through
 * shared HTTP singletons. Each method only builds the path and body, then passes the caller's
 * lifecycle scope and callback on. The three conversation-app methods use the same path but go
 * through HttpClient's primary, secondary and tertiary send methods, so how each request is sent
 * is decided there.
 */
package com.zalnonex.common.httpapi;

import com.zalnonex.common.model.AppletsTransResponseModel;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.H5AuthInfoModel;
import com.uber.autodispose.ScopeProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppletsApi {

    /**
     * volatile makes a thread that reads the field outside the lock see a fully built object.
     */
    private static volatile AppletsApi instance = null;

    public static AppletsApi getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AppletsApi.class) {
                if (instance == null) {
                    instance = new AppletsApi();
                }
            }
        }

        return instance;
    }

    /**
     * 获取会话内的应用列表
     */
    public void loadConversationApps(String cid, ScopeProvider lifeScope, HttpCallback<DiscoverAppletsModel> callback) {
        // cid is formatted into the path. The body is a fresh empty map.
        HttpClient.getInstance().sendRequest(String.format("/conversations/%s/apps", cid), new HashMap<String, Object>(), lifeScope, callback);
    }

    /**
     * 查询会话内的应用列表；
     */
    public void queryConversationApps(String cid, Map paramMap, ScopeProvider lifeScope, HttpCallback<String> callback) {
        HttpClient.getInstance().sendSecondaryRequest(String.format("/conversations/%s/apps", cid), paramMap, lifeScope, callback);
    }

    /**
     * 更新会话内的应用列表；
     */
    public void updateConversationApps(String cid, Map paramMap, ScopeProvider lifeScope, HttpCallback<String> callback) {
        HttpClient.getInstance().sendTertiaryRequest(String.format("/conversations/%s/apps", cid), paramMap, lifeScope, callback);
    }

    public void postWalletAppTrans(JSONObject jsonObject, ScopeProvider lifeScope, HttpCallback<AppletsTransResponseModel> callback) {
        HttpClient.getInstance().request("/wallet/apptrans", jsonObject, lifeScope, callback);
    }

    /**
     * 获取所有应用列表；
     */
    public void loadAllApps(Map paramMap, ScopeProvider lifeScope, HttpCallback<DiscoverAppletsModel> callback) {
        HttpClient.getInstance().sendRequest("/conversations/allapps", paramMap, lifeScope, callback);
    }

    /**
     * h5网页版获取授权信息
     */
    public void loadH5AuthInfo(String code2d, ScopeProvider lifeScope, HttpCallback<H5AuthInfoModel> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With a fixed key and a String value the catch is not expected to run. In org.json, a
            // null code2d removes the key instead of storing null.
            jsonObject.put("code2d", code2d);
        } catch (JSONException ignored) {

        }
        // This call goes through ExtIdHttpApi as a JSON string, not through HttpClient like the
        // other methods.
        ExtIdHttpApi.getInstance().postJson("/users/secret/h5web2d/login/appinfo", jsonObject.toString(), lifeScope, callback);
    }

    /**
     * 文本翻译
     */
    public void translateText(Map paramMap, ScopeProvider lifeScope, HttpCallback<String> callback) {
        HttpClient.getInstance().sendSecondaryRequest("/thdmod/google/translate/text", paramMap, lifeScope, callback);
    }
}
