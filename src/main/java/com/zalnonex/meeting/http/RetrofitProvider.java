/*
 * Lazily builds the single Retrofit instance shared by the meeting HTTP calls and rebuilds it
 * whenever ApiUrls reports a different base URL. The OkHttpClient underneath is built once and
 * reused across rebuilds, so only the base URL changes. The Gson converter and RxJava2 call
 * adapter factories are created once at class load.
 */
package com.zalnonex.meeting.http;

import android.text.TextUtils;

import com.zalnonex.common.httpapi.SecretHttpInterceptor;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.utils.ApiUrls;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    private static OkHttpClient okHttpClient = null;
    private static Retrofit retrofit = null;
    private static String lastBaseUrl = null;
    private static Converter.Factory gsonFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxCallAdapterFactory = RxJava2CallAdapterFactory.create();

    private static String currentBaseUrl() {
        return ApiUrls.getBaseUrl();
    }

    public static Retrofit getRetrofit() {
        ensureRetrofit();
        return retrofit;
    }

    private static OkHttpClient buildClient() {
        if (okHttpClient == null) {
            try {
                // Connect timeout is 5 s, write and read timeouts 60 s each, and every request
                // passes through a SecretHttpInterceptor bound to the application.
                okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                        .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                        .readTimeout(60000L, TimeUnit.MILLISECONDS)
                        .addInterceptor(new SecretHttpInterceptor(ZApplication.getInstance()))
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return okHttpClient;
    }

    // 基础地址变化时重新创建Retrofit
    private static Retrofit ensureRetrofit() {
        // Example: base URL A is built once, and later calls that still see A reuse it; when
        // ApiUrls switches to B, the string comparison fails and a new Retrofit is built over the
        // same client.
        if (retrofit == null || TextUtils.isEmpty(lastBaseUrl) || !lastBaseUrl.equals(currentBaseUrl())) {
            retrofit = new Retrofit.Builder()
                    .client(buildClient())
                    .baseUrl(currentBaseUrl())
                    .addConverterFactory(gsonFactory)
                    .addCallAdapterFactory(rxCallAdapterFactory)
                    .build();
            lastBaseUrl = currentBaseUrl();
        }
        return retrofit;
    }
}
