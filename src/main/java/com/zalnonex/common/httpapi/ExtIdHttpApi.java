package com.zalnonex.common.httpapi;

import android.text.TextUtils;

import com.uber.autodispose.ScopeProvider;
import com.zalnonex.meeting.http.RetrofitProvider;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * The account's own requests on the backend ({@code /self/...}, {@code /users/...},
 * {@code /conversations/...}): JSON texts the callers have already made, and the extid lookup.
 */
public class ExtIdHttpApi {
    private static volatile ExtIdHttpApi instance;

    public static ExtIdHttpApi getInstance() {
        if (instance == null) {
            synchronized (ExtIdHttpApi.class) {
                if (instance == null) {
                    instance = new ExtIdHttpApi();
                }
            }
        }
        return instance;
    }

    private static HttpApiService service() {
        return RetrofitProvider.getRetrofit().create(HttpApiService.class);
    }

    /** POSTs the JSON text (empty: an empty object) to the path. */
    public void postJson(String path, String json, ScopeProvider scope, HttpCallback callback) {
        String body = TextUtils.isEmpty(json) ? "{}" : json;
        Call<ResponseBody> call = service().postBody(path, RequestBody.create(HttpClient.JSON, body));
        RequestExecutor.getInstance().execute(call, path, false, scope, callback);
    }

    /** GETs the path (e.g. /self/extid) with the parameters as the query. */
    public void fetchExtId(String path, Map params, boolean showToast, ScopeProvider scope, HttpCallback callback) {
        Call<ResponseBody> call = service().request(path, params == null ? new HashMap<String, Object>() : params);
        RequestExecutor.getInstance().execute(call, path, showToast, scope, callback);
    }

    /** Hands the group to another member; the JSON text is {"new_creator": user id}. */
    public void transferGroupCreator(String convId, String json, ScopeProvider scope, HttpCallback callback) {
        postJson(String.format("/conversations/%s/creator", convId), json, scope, callback);
    }
}
