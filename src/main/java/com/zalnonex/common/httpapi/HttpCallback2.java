package com.zalnonex.common.httpapi;

import android.content.Context;

/**
 * The callback type of the newer API methods; the executor treats it as any {@link HttpCallback}.
 */
public abstract class HttpCallback2<T> extends HttpCallback<T> {

    public HttpCallback2() {
    }

    public HttpCallback2(Context context) {
        super(context);
    }
}
