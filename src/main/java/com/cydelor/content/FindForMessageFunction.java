/*
 * Given a database handle, asks the ForbidDao for the forbids of the single message msg$2 held by
 * the enclosing LoadForbidsFunction. The result is a managed iterator.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.ForbidData$ForbidDao$;
import com.cydelor.utils.Managed;
import com.cydelor.utils.wrappers.DB;

import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.AbstractFunction1;

public final class FindForMessageFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final LoadForbidsFunction $outer;

    public final Managed<Iterator<ForbidData>> findForMessage(DB db) {
        // msg$2 is final in $outer, so every call queries the message that loader was built for.
        return ForbidData$ForbidDao$.MODULE$.findForMessage(this.$outer.msg$2, db);
    }

    @Override
    public final Object apply(Object v1) {
        return findForMessage((DB) v1);
    }

    public FindForMessageFunction(LoadForbidsFunction $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
