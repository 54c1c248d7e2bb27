/*
 * Predicate that accepts a forbid only when its message equals msg$2 of the enclosing
 * LoadForbidsFunction.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ForbidMessageMatcher extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final LoadForbidsFunction $outer;

    public final boolean matchesMessage(ForbidData forbidData) {
        MessageId messageId = forbidData.message();
        MessageId expected = this.$outer.msg$2;
        // A null message matches only a null msg$2; otherwise equals decides, so no
        // NullPointerException arises.
        return messageId == null ? expected == null : messageId.equals(expected);
    }

    @Override
    public final Object apply(Object v1) {
        // The boolean is boxed because the generic apply must return an Object.
        return BoxesRunTime.boxToBoolean(matchesMessage((ForbidData) v1));
    }

    public ForbidMessageMatcher(LoadForbidsFunction $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
