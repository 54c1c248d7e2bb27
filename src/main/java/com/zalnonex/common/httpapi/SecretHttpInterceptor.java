package com.zalnonex.common.httpapi;

import android.content.Context;
import android.text.TextUtils;

import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.utils.UserUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every backend request with the signed-in account's access token
 * ({@code Authorization: <token_type> <token>}), as the account switch stores them.
 */
public class SecretHttpInterceptor implements Interceptor {
    private final Context context;

    public SecretHttpInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // the running application holds the account's preferences; the given context if there is none
        Context context = ZApplication.getInstance() != null ? ZApplication.getInstance() : this.context;
        String token = context == null ? null : UserUtils.getToken(context, "");
        if (TextUtils.isEmpty(token) || request.header("Authorization") != null) {
            return chain.proceed(request);
        }
        String type = UserUtils.getString(context, null, "token_type", "");
        return chain.proceed(request.newBuilder()
                .header("Authorization", (TextUtils.isEmpty(type) ? "Bearer" : type) + " " + token)
                .build());
    }
}
