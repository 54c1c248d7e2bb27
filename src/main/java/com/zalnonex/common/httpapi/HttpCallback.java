package com.zalnonex.common.httpapi;

import android.content.Context;

import java.util.List;

/**
 * The answer of one backend call, delivered on the main thread by {@link RequestExecutor}:
 * {@link #onStart()} before the call, then {@link #onSuccess} (the response's data is one object)
 * or {@link #onSuccessList} (the data is a list) or {@link #onFailure} (the error's code and
 * message), then {@link #onComplete()}. The type argument is the model the data is read into;
 * the second argument of the success methods is the response as the server sent it.
 */
public abstract class HttpCallback<T> {
    /** Where the executor shows a failure's toast (no getter: callbacks inside screens call their getContext()). */
    final Context toastContext;

    public HttpCallback() {
        this.toastContext = null;
    }

    public HttpCallback(Context context) {
        this.toastContext = context;
    }

    public void onStart() {
    }

    public void onSuccess(T t, String json) {
    }

    public void onSuccessList(List<T> list, String json) {
    }

    public void onFailure(int code, String message) {
    }

    public void onComplete() {
    }
}
