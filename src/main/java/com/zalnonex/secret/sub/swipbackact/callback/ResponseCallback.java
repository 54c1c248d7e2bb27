package com.zalnonex.secret.sub.swipbackact.callback;

import android.content.Context;

import java.util.List;

/**
 * The result of a request: one value, a list, or an error code with its message. An
 * implementation overrides the results it needs; the others do nothing.
 */
public interface ResponseCallback<T> {

    /**
     * The context the request may show its messages in; none by default. Generic so that Kotlin
     * makes no {@code context} property of it, which would hide the enclosing screen's in callbacks.
     */
    default <C extends Context> C getContext() {
        return null;
    }

    default void onSuccess(T result, String message) {
    }

    default void onListSuccess(List<T> result, String message) {
    }

    default void onError(int code, String message) {
    }
}
