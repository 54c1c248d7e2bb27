package com.zalnonex.common.httpapi;

import java.util.List;

/**
 * The answer of a backend call made through {@link ServerAPI}: the data read into the bean class
 * given at construction (or the class's type argument), one object or a list, or the failure.
 * Delivered on the main thread.
 */
public abstract class OnHttpListener<T> {
    private final Class<T> beanClass;

    public OnHttpListener() {
        this.beanClass = null;
    }

    public OnHttpListener(Class<T> beanClass) {
        this.beanClass = beanClass;
    }

    /** The class the data is read into, or null when the type argument says it. */
    public Class<T> getBeanClass() {
        return beanClass;
    }

    public abstract void onSuc(T t, String json);

    public abstract void onSuc(List<T> list, String json);

    public abstract void onFail(int code, String message);
}
