/*
 * Returns the timestamp of the newest record in a sequence. maxBy picks that record using
 * GetTimestampFunction's instant key under its natural ordering.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.RemoteInstant;

import scala.Predef$;
import scala.Serializable;
import scala.collection.Seq;
import scala.math.Ordering$;
import scala.runtime.AbstractFunction1;

public final class MaxTimestampFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    @Override
    public final Object apply(Object v1) {
        return maxTimestamp((Seq) v1);
    }

    public final RemoteInstant maxTimestamp(Seq<ForbidData> seq) {
        // maxBy throws on an empty sequence, so callers must pass at least one record.
        return seq.maxBy(new GetTimestampFunction(this), Ordering$.MODULE$.ordered((scala.Function1) Predef$.MODULE$.$conforms())).timestamp();
    }

    public MaxTimestampFunction(ForbidStorage $outer) {
    }
}
