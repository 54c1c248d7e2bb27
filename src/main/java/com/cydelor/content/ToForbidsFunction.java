/*
 * Turns the records loaded for one message into a Forbids value by calling the storage's
 * forbidsFor with msg$2 from the enclosing LoadForbidsFunction.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;

import scala.Serializable;
import scala.collection.immutable.IndexedSeq;
import scala.runtime.AbstractFunction1;

public final class ToForbidsFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final LoadForbidsFunction $outer;

    public final Forbids toForbids(IndexedSeq<ForbidData> seq) {
        // The records are passed through as given; this class neither filters nor reorders them.
        return this.$outer.getStorage().forbidsFor(this.$outer.msg$2, seq);
    }

    @Override
    public final Object apply(Object v1) {
        return toForbids((IndexedSeq) v1);
    }

    public ToForbidsFunction(LoadForbidsFunction $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
