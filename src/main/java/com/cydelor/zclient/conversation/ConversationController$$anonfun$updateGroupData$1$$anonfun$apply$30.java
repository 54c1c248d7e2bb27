/*
 * Runs inside a database read. It lists the user notices of type "20010" and, for each one, calls
 * the function that appends a menu entry to the shared tab list. The returned vector holds one
 * Unit per notice, so an empty listing leaves the shared list unchanged.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserNoticeData$UserNoticeDao$;
import com.cydelor.utils.wrappers.DB;

import scala.Serializable;
import scala.collection.immutable.Vector;
import scala.collection.immutable.Vector$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationController$$anonfun$updateGroupData$1$$anonfun$apply$30 extends AbstractFunction1<DB, Vector<BoxedUnit>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$updateGroupData$1 $outer;
    
    public ConversationController$$anonfun$updateGroupData$1 getController() {
        return this.$outer;
    }
    
    public final Vector<BoxedUnit> listGroupNotices(DB db) {
        // map over the vector runs the appends in the vector's order, one after another, which
        // sets the order of the tab list; the type is passed as a string.
        return (Vector<BoxedUnit>) ((Vector) UserNoticeData$UserNoticeDao$.MODULE$.listByType("20010", db)).map(new ConversationController$$anonfun$updateGroupData$1$$anonfun$apply$30$$anonfun$apply$31(this), Vector$.MODULE$.canBuildFrom());
    }

    @Override
    public final Vector<BoxedUnit> apply(final DB db) {
        return this.listGroupNotices(db);
    }
    
    public ConversationController$$anonfun$updateGroupData$1$$anonfun$apply$30(final ConversationController$$anonfun$updateGroupData$1 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
