/*
 * Singleton companion of SignalingKey. MODULE$ holds its one instance, apply pairs an AESKey with
 * a MAC key string, and unapply splits a key back into that pair.
 */
package com.cydelor.model.otr;

import com.cydelor.model.AESKey;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;

/**
 * Companion of SignalingKey: apply, unapply and the defaults of its parameters.
 */
public final class SignalingKey$ implements Serializable {
    public static SignalingKey$ MODULE$;

    static {
        new SignalingKey$();
    }

    private SignalingKey$() {
        MODULE$ = this;
    }

    public SignalingKey apply(AESKey encKey, String macKey) {
        return new SignalingKey(encKey, macKey);
    }

    public Option<Tuple2<AESKey, String>> unapply(final SignalingKey x) {
        // A null SignalingKey yields None; otherwise the result is a Some of the (encKey, macKey)
        // tuple in constructor order.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple2<>(x.encKey(), x.macKey()));
    }

    @Override
    public String toString() {
        return "SignalingKey";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
