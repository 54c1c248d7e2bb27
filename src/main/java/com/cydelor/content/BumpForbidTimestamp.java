/*
 * Copies a forbid record so that it carries the user and action of forbidData$4 and a timestamp
 * just past the storage's last known one. apply casts its argument and delegates to bumpTimestamp.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class BumpForbidTimestamp extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ForbidStorage $outer;
    private final ForbidData forbidData$4;

    // Takes over user and action of the new forbid and moves the timestamp one millisecond past the current one.
    public final ForbidData bumpTimestamp(ForbidData data) {
        UserId userId = this.forbidData$4.userId();
        // When lastTimestamp has no current value, GetForbidTimestamp supplies the timestamp of
        // data instead. Either way one millisecond is added. For example, a last value t gives t +
        // 1 ms, which orders after t.
        RemoteInstant remoteInstant = ((RemoteInstant) this.$outer.lastTimestamp().currentValue(this.$outer.logTag()).getOrElse(new GetForbidTimestamp(this, data))).$plus(new scala.concurrent.duration.FiniteDuration(1, java.util.concurrent.TimeUnit.MILLISECONDS));
        ForbidData.Action action = this.forbidData$4.action();
        // The defaults for fields 1, 3 and 5 come from data, so only the user, the timestamp and
        // the action change.
        return data.copy(data.copy$default$1(), userId, data.copy$default$3(), remoteInstant, data.copy$default$5(), action);
    }

    @Override
    public final Object apply(Object v1) {
        return bumpTimestamp((ForbidData) v1);
    }

    public BumpForbidTimestamp(ForbidStorage $outer, ForbidData forbidData) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.forbidData$4 = forbidData;
    }

}
