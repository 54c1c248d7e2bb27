/*
 * Singleton companion of RConvId and a one-argument function from String to RConvId, usable
 * wherever Scala expects such a function, for example in map. MODULE$ is set by the constructor
 * when the class initializes, and readResolve returns it so deserialization yields the same
 * instance.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * Companion of RConvId; also the String-to-RConvId function.
 */
public final class RConvId$ extends AbstractFunction1<String, RConvId> implements Serializable {
    public static RConvId$ MODULE$;

    static {
        new RConvId$();
    }

    private RConvId$() {
        MODULE$ = this;
    }

    @Override
    public RConvId apply(final String str) {
        return new RConvId(str);
    }

    public Option<String> unapply(final RConvId id) {
        return id == null ? (Option) None$.MODULE$ : new Some<>(id.str());
    }

    @Override
    public String toString() {
        return "RConvId";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
