/*
 * Converts between the singleton Medium$ and the empty HList; the Object overloads cast their
 * argument and forward to the typed methods.
 */
package com.cydelor.service.assets2;

import scala.MatchError;

import shapeless.Generic;
import shapeless.HNil;
import shapeless.HNil$;

public final class MediumGeneric implements Generic {
    public MediumGeneric(AssetStorageImpl._AssetDao$._1_3 outer) {}

    public Medium$ from(final HNil nil) {
        // Only HNil is accepted; other input raises MatchError, and a null Medium$ passed to to()
        // does too.
        if (!HNil$.MODULE$.equals(nil)) {
            throw new MatchError(nil);
        }
        return Medium$.MODULE$;
    }

    public HNil to(final Medium$ medium) {
        if (medium == null) {
            throw new MatchError(medium);
        }
        return HNil$.MODULE$;
    }

    @Override
    public Object from(Object o) {
        return from((HNil) o);
    }

    @Override
    public Object to(Object o) {
        return to((Medium$) o);
    }
}
