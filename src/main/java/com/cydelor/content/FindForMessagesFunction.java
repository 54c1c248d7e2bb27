/*
 * Given a database handle, asks the ForbidDao for the forbids of every message in the set captured
 * at construction. The result is a managed iterator.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.ForbidData$ForbidDao$;
import com.cydelor.utils.Managed;
import com.cydelor.utils.wrappers.DB;

import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;

public final class FindForMessagesFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final Set toLoad$2;

    @Override
    public final Object apply(Object v1) {
        return findForMessages((DB) v1);
    }

    public final Managed<Iterator<ForbidData>> findForMessages(DB db) {
        return ForbidData$ForbidDao$.MODULE$.findForMessages(this.toLoad$2, db);
    }

    public FindForMessagesFunction(LoadForbidsForMessages $outer, Set toLoad$2) {
        // Only the set is stored and the outer argument is dropped, so each apply queries the same
        // toLoad$2.
        this.toLoad$2 = toLoad$2;
    }
}
