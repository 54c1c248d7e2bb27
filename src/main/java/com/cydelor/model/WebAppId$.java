/*
 * Singleton companion of WebAppId that is also a String-to-WebAppId function, so it can be passed
 * wherever such a function is expected, for example to map a collection of strings to ids.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * Companion of WebAppId; also the String-to-WebAppId function.
 */
public final class WebAppId$ extends AbstractFunction1<String, WebAppId> implements Serializable {
    public static WebAppId$ MODULE$;

    static {
        new WebAppId$();
    }

    private WebAppId$() {
        MODULE$ = this;
    }

    @Override
    public WebAppId apply(final String str) {
        return new WebAppId(str);
    }

    public Option<String> unapply(final WebAppId id) {
        // Null gives None; otherwise Some holds the wrapped string.
        return id == null ? (Option) None$.MODULE$ : new Some<>(id.str());
    }

    @Override
    public String toString() {
        return "WebAppId";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
