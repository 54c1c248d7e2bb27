/*
 * Lazy default that yields the captured record's timestamp. BumpForbidTimestamp passes it to
 * getOrElse, so it runs only when no last timestamp is known.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.RemoteInstant;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class GetForbidTimestamp extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ForbidData data$3;

    @Override
    public final Object apply() {
        return getTimestamp();
    }

    public final RemoteInstant getTimestamp() {
        return this.data$3.timestamp();
    }

    public GetForbidTimestamp(BumpForbidTimestamp $outer, ForbidData data) {
        this.data$3 = data;
    }
}
