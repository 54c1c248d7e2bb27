package com.zalnonex.common.httpapi;

import android.content.Context;

import com.zalnonex.common.model.AuthLoginModel;
import com.cydelor.zclient.utils.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The sign-in confirmations the user gives from the app: a third-party app's login
 * ({@link #appLoginAuth}) and a web login by scanned code ({@link #acceptH5WebLogin}).
 * The callback runs on OkHttp's thread: onSuccess with the answer's text, onError with the HTTP
 * status (or -1 when the backend was not reached) and the answer's text.
 */
public final class HttpApiClient {

    public interface ResponseCallback {
        void onSuccess(String msg);

        void onError(int error, String msg);
    }

    private HttpApiClient() {
    }

    /** Confirms the login of the app {appid, key} for the signed-in user. */
    public static void appLoginAuth(Context context, AuthLoginModel loginModel, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("appid", loginModel.appid);
            body.put("key", loginModel.key);
        } catch (JSONException ignored) {
        }
        post("/users/secret/applogin/auth", body.toString(), callback);
    }

    /** Accepts the web login that shows the scanned code. */
    public static void acceptH5WebLogin(Context context, String code2d, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("code2d", code2d);
        } catch (JSONException ignored) {
        }
        post("/users/secret/h5web2d/login/accept", body.toString(), callback);
    }

    private static void post(String path, String json, final ResponseCallback callback) {
        Request request = new Request.Builder()
                .url(ApiUrls.getBaseUrl() + path)
                .post(RequestBody.create(HttpClient.JSON, json))
                .build();
        HttpApiClient2.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(text);
                } else {
                    callback.onError(response.code(), text);
                }
            }
        });
    }
}
