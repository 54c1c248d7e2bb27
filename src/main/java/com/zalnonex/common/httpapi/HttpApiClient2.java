package com.zalnonex.common.httpapi;

import com.zalnonex.meeting.http.RetrofitProvider;

import okhttp3.OkHttpClient;

/** Hands out the app's one OkHttpClient (the one under its Retrofit) for requests made by hand. */
public final class HttpApiClient2 {

    private HttpApiClient2() {
    }

    public static OkHttpClient getClient() {
        return (OkHttpClient) RetrofitProvider.getRetrofit().callFactory();
    }
}
