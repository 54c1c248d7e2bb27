package com.cydelor.utils;

import scala.Function1;

/** A resource (a cursor, a stream) that is released once the work on it is done. */
public class Managed<T> {
    private final T resource;
    private final Function1<T, ?> release;

    public Managed(T resource, Function1<T, ?> release) {
        this.resource = resource;
        this.release = release;
    }

    /** Runs f on the resource and releases it afterwards, also when f fails. */
    public <B> B acquire(Function1<T, B> f) {
        try {
            return f.apply(resource);
        } finally {
            release.apply(resource);
        }
    }
}
