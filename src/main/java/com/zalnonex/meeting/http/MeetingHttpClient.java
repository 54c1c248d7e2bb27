package com.zalnonex.meeting.http;

import com.zalnonex.common.httpapi.HttpApiService;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.RequestExecutor;
import com.zalnonex.common.router.RouterParamsEncoder;
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.uber.autodispose.ScopeProvider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Single entry point for these requests. Every call builds a service from the shared Retrofit and
 * hands the call to RequestExecutor.
 */
public class MeetingHttpClient {
    private final static String LOG_TAG = "a";
    private static volatile MeetingHttpClient instance;

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static MeetingHttpClient getInstance() {
        if (instance == null) {
            synchronized (MeetingHttpClient.class) {
                if (instance == null) {
                    instance = new MeetingHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the conversation id as group_id in the plain, unencoded query map, with no toast.
     */
    public <T extends Serializable> void checkHouseRoomOpen(ScopeProvider compositeDisposable, String convId, HttpCallback<T> callback) {
        Logger2.debug(LOG_TAG, "checkHouseRoomOpen rConvId:" + convId);
        Map<String, String> map = new HashMap<>();
        map.put("group_id", convId);
        request("/house/v1/room", map, compositeDisposable, callback);
    }

    /**
     * Always passes false for isShowToast.
     */
    private <T extends Serializable> void request(String url, Map map, ScopeProvider compositeDisposable, HttpCallback<T> callback) {
        executeCall(url, map, false, compositeDisposable, callback);
    }

    /**
     * callback must be non-null, because its context is read before the wrapper exists. Results
     * are forwarded unchanged to the ResponseCallback.
     */
    public <T extends Serializable> void requestAsync(String url, Map map, boolean isShowToast, ScopeProvider compositeDisposable, ResponseCallback<T> callback) {
        executeCall(url, map, isShowToast, compositeDisposable, new HttpCallback<T>(callback.getContext()) {

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(T t, String msg) {
                if (callback != null) {
                    callback.onSuccess(t, msg);
                }
            }

            @Override
            public void onSuccessList(List<T> list, String msg) {
                if (callback != null) {
                    callback.onListSuccess(list, msg);
                }
            }
        });
    }

    private <T extends Serializable> void executeCall(String url, Map map, boolean isShowToast, ScopeProvider compositeDisposable, HttpCallback<T> callback) {
        // Fetched on every call, so a changed base URL takes effect on the next request.
        Retrofit retrofit = RetrofitProvider.getRetrofit();

        HttpApiService httpApiService = retrofit.create(HttpApiService.class);
        // Common params and the caller's map are sent as given, without
        // RouterParamsEncoder.encodeParams.
        Call<ResponseBody> apiCall = httpApiService.get(url, RouterParamsEncoder.getCommonParams(), map);

        RequestExecutor.getInstance().execute(apiCall, url, isShowToast, compositeDisposable, callback);
    }

    /**
     * Same wrapping as requestAsync; callback must be non-null for the same reason.
     */
    public <T extends Serializable> void requestEncrypted(String url, Map map, boolean isShowToast, ScopeProvider compositeDisposable, ResponseCallback<T> callback) {
        executeEncryptedCall(url, map, isShowToast, compositeDisposable, new HttpCallback<T>(callback.getContext()) {

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(T t, String msg) {
                if (callback != null) {
                    callback.onSuccess(t, msg);
                }
            }

            @Override
            public void onSuccessList(List<T> list, String msg) {
                if (callback != null) {
                    callback.onListSuccess(list, msg);
                }
            }
        });
    }

    private <T extends Serializable> void executeEncryptedCall(String url, Map map, boolean isShowToast, ScopeProvider compositeDisposable, HttpCallback<T> callback) {
        Retrofit retrofit = RetrofitProvider.getRetrofit();

        HttpApiService httpApiService = retrofit.create(HttpApiService.class);
        // Identical to executeCall except that the map passes through
        // RouterParamsEncoder.encodeParams first.
        Call<ResponseBody> apiCall = httpApiService.get(url, RouterParamsEncoder.getCommonParams(), RouterParamsEncoder.encodeParams(map));

        RequestExecutor.getInstance().execute(apiCall, url, isShowToast, compositeDisposable, callback);
    }

    /**
     * callback must be non-null, as in requestAsync.
     */
    public <T extends Serializable> void postAsync(String url, Map map, boolean isShowToast, ScopeProvider compositeDisposable, ResponseCallback<T> callback) {
        executePost(url, map, isShowToast, compositeDisposable, new HttpCallback<T>(callback.getContext()) {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(T t, String msg) {
                if (callback != null) {
                    callback.onSuccess(t, msg);
                }
            }

            @Override
            public void onSuccessList(List<T> list, String msg) {
                if (callback != null) {
                    callback.onListSuccess(list, msg);
                }
            }
        });
    }

    private <T extends Serializable> void executePost(String url, Map map, boolean isShowToast, ScopeProvider compositeDisposable, HttpCallback<T> callback) {
        Retrofit retrofit = RetrofitProvider.getRetrofit();

        HttpApiService httpApiService = retrofit.create(HttpApiService.class);
        // The POST carries only the encoded map. Common params are not added here, unlike the two
        // GET paths.
        Call<ResponseBody> apiCall = httpApiService.requestTertiary(url, RouterParamsEncoder.encodeParams(map));

        RequestExecutor.getInstance().execute(apiCall, url, isShowToast, compositeDisposable, callback);
    }
}
