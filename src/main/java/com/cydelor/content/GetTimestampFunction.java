/*
 * Key extractor for MaxTimestampFunction's maxBy. getTimestamp returns a record's RemoteInstant,
 * and apply returns that value's instant, which the natural ordering then compares.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.RemoteInstant;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetTimestampFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final RemoteInstant getTimestamp(ForbidData forbidData) {
        return forbidData.timestamp();
    }

    @Override
    public final Object apply(Object v1) {
        return getTimestamp((ForbidData) v1).instant(); // ordered by its instant: RemoteInstant is no Comparable
    }

    public GetTimestampFunction(MaxTimestampFunction $outer) {
    }
}
