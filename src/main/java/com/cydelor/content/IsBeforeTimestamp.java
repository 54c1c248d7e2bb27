/*
 * Predicate that tells whether a forbid is older than the captured record other$1. It compares
 * their timestamps through the RichWireInstant isBefore extension.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.utils.package$;
import com.cydelor.utils.package_$RichWireInstant$1;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class IsBeforeTimestamp extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ForbidData other$1;

    public final boolean isBefore(ForbidData forbidData) {
        // The tested record is the receiver and other$1 is the argument, so true means the tested
        // record is the earlier one.
        return package_$RichWireInstant$1.MODULE$.isBefore$extension(package$.MODULE$.RichWireInstant(forbidData.timestamp()),
                this.other$1.timestamp());
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(isBefore((ForbidData) v1));
    }

    public IsBeforeTimestamp(KeepLatestForbid $outer, ForbidData other$1) {
        this.other$1 = other$1;
    }
}
