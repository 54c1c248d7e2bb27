/*
 * Starts the rebuild of the group notice tab list. It runs a read against the given content
 * database, and the read's body appends one entry per matching notice to
 * sortedTabListMenuModels$1. The caller supplies that ObjectRef and should read the collected
 * sequence only after the returned future completes.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.content.ContentDatabase;

import scala.Serializable;
import scala.collection.immutable.Vector;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;

public final class ConversationController$$anonfun$updateGroupData$1 extends AbstractFunction1<ContentDatabase, Future<Vector<BoxedUnit>>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ConversationController $outer;
    /**
     * Shared with the nested steps, which replace its elem each time they append an entry.
     */
    public final ObjectRef sortedTabListMenuModels$1;
    
    public ConversationController getController() {
        return this.$outer;
    }
    
    public final Future<Vector<BoxedUnit>> loadGroupData(ContentDatabase storage) {
        // The whole listing and all appends happen inside this one read call on the database.
        return storage.read(new ConversationController$$anonfun$updateGroupData$1$$anonfun$apply$30(this));
    }

    @Override
    public final Future<Vector<BoxedUnit>> apply(final ContentDatabase storage) {
        return this.loadGroupData(storage);
    }
    
    public ConversationController$$anonfun$updateGroupData$1(final ConversationController $outer, final ObjectRef sortedTabListMenuModels$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.sortedTabListMenuModels$1 = sortedTabListMenuModels$1;
    }
}
