/*
 * Singleton companion of RAssetId that doubles as a String-to-RAssetId function, so it can be
 * handed to map over a list of strings. Its constructor fills MODULE$ during static
 * initialization, and readResolve returns that instance after deserialization.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * Companion of RAssetId; also the String-to-RAssetId function.
 */
public final class RAssetId$ extends AbstractFunction1<String, RAssetId> implements Serializable {
    public static RAssetId$ MODULE$;

    static {
        new RAssetId$();
    }

    private RAssetId$() {
        MODULE$ = this;
    }

    @Override
    public RAssetId apply(final String str) {
        return new RAssetId(str);
    }

    public Option<String> unapply(final RAssetId id) {
        return id == null ? (Option) None$.MODULE$ : new Some<>(id.str());
    }

    @Override
    public String toString() {
        return "RAssetId";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
