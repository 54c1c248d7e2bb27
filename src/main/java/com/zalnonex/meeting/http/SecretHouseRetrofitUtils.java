/*
 * Supplies the Retrofit instance used for requests. It is built over one lazily created
 * OkHttpClient with a 5 second connect timeout, 60 second read and write timeouts, and a
 * SecretHttpInterceptor. getRetrofit rebuilds Retrofit whenever the base URL from ApiUrls differs
 * from the one last used. A rebuild reuses the same client, converter factory and call adapter
 * factory.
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

public class SecretHouseRetrofitUtils {

    /**
     * Both factories are created once and shared by every rebuilt Retrofit instance.
     */
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create();

    private static String getHouseUrl(){
        return  ApiUrls.getBaseUrl();
    }

    private static Retrofit retrofit;

    /**
     * The base URL is checked on every call, so callers should fetch the instance per request
     * rather than keep it.
     */
    public static Retrofit getRetrofit() {
        initRetrofit();
        return retrofit;
    }

    private static OkHttpClient okHttpClient;

    private static String currnetBaseUrl;

    /**
     * If building the client throws, okHttpClient stays null and null is returned. The next call
     * then tries to build it again.
     */
    private static OkHttpClient initClient() {
        if (okHttpClient == null){
            try {

                okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(5000, TimeUnit.MILLISECONDS)
                        .writeTimeout(60000, TimeUnit.MILLISECONDS)
                        .readTimeout(60000, TimeUnit.MILLISECONDS)
                        .addInterceptor(new SecretHttpInterceptor(ZApplication.getInstance()))
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return okHttpClient;
    }

    private static Retrofit initRetrofit() {
        // Rebuild when the configured base URL has changed
        if (retrofit == null || TextUtils.isEmpty(currnetBaseUrl) || !currnetBaseUrl.equals(getHouseUrl())) {
            retrofit = new Retrofit.Builder()
                    .client(initClient())
                    .baseUrl(getHouseUrl())
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJava2CallAdapterFactory)
                    .build();
            // The URL used for this build is recorded for the next comparison. For example, if
            // ApiUrls switches from URL A to URL B, the next getRetrofit call sees a mismatch and
            // builds a new instance for B.
            currnetBaseUrl = getHouseUrl();
        }
        return retrofit;
    }
}
