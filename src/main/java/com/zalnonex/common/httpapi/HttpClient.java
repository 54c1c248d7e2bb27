package com.zalnonex.common.httpapi;

import com.uber.autodispose.ScopeProvider;
import com.zalnonex.meeting.http.RetrofitProvider;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Sends the wallet and applet requests to the backend: a JSON body ({@link #request}), query
 * parameters ({@link #sendRequest}), a form ({@link #sendSecondaryRequest}) or parameters as a JSON
 * object ({@link #sendTertiaryRequest}); the answer goes to the callback through
 * {@link RequestExecutor}.
 */
public class HttpClient {
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static volatile HttpClient instance;

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    private static HttpApiService service() {
        return RetrofitProvider.getRetrofit().create(HttpApiService.class);
    }

    /** POSTs the JSON object (null: an empty one) to the path. */
    public void request(String path, JSONObject params, ScopeProvider scope, HttpCallback callback) {
        String json = params == null ? "{}" : params.toString();
        Call<ResponseBody> call = service().postBody(path, RequestBody.create(JSON, json));
        RequestExecutor.getInstance().execute(call, path, false, scope, callback);
    }

    public void sendRequest(String path, Map paramMap, ScopeProvider scope, HttpCallback callback) {
        Call<ResponseBody> call = service().request(path, paramMap);
        RequestExecutor.getInstance().execute(call, path, false, scope, callback);
    }

    public void sendSecondaryRequest(String path, Map paramMap, ScopeProvider scope, HttpCallback callback) {
        Call<ResponseBody> call = service().requestSecondary(path, paramMap);
        RequestExecutor.getInstance().execute(call, path, false, scope, callback);
    }

    public void sendTertiaryRequest(String path, Map paramMap, ScopeProvider scope, HttpCallback callback) {
        Call<ResponseBody> call = service().requestTertiary(path, paramMap);
        RequestExecutor.getInstance().execute(call, path, false, scope, callback);
    }
}
