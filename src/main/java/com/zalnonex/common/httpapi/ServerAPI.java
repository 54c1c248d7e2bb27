/*
 * Adapts listener-style callers onto the shared request executor: enqueue2 picks the type the
 * response is parsed into, then wraps the listener in a callback whose success and failure methods
 * forward to it.
 */
package com.zalnonex.common.httpapi;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;

/** Runs a backend call for an {@link OnHttpListener}, as {@link RequestExecutor} does for an {@link HttpCallback}. */
public class ServerAPI {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ServerAPI instance;

    public static ServerAPI getInstance() {
        if (instance == null) {
            synchronized (ServerAPI.class) {
                if (instance == null) {
                    instance = new ServerAPI();
                }
            }
        }
        return instance;
    }

    public <T> void enqueue2(Call<ResponseBody> call, String url, boolean showToast, final OnHttpListener<T> listener) {
        // A bean class set on the listener wins; otherwise RequestExecutor.typeArgument derives
        // the type from the listener's class against OnHttpListener.
        Type type = listener.getBeanClass() != null ? listener.getBeanClass() : RequestExecutor.typeArgument(listener.getClass(), OnHttpListener.class);
        RequestExecutor.getInstance().execute(call, url, showToast, null, new HttpCallback<T>() {
            @Override
            public void onSuccess(T t, String json) {
                listener.onSuc(t, json);
            }

            @Override
            public void onSuccessList(List<T> list, String json) {
                // List results also go to onSuc, with the list in place of a single bean.
                listener.onSuc(list, json);
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFail(code, message);
            }
        }, type);
    }
}
