/*
 * Maps a conversation id to a signal of that conversation's member ids. It looks up the members in
 * the storage held by the enclosing function and passes each emitted set through the filter in
 * apply$15. The enclosing function builds one of these for each self user id.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConvId;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;

public final class ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13$$anonfun$apply$14 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13 $outer;
    /**
     * Self user id captured when the enclosing function built this object; it is public so nested
     * functions can read it.
     */
    public final UserId selfUserId$1;

    public ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13$$anonfun$apply$14(ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13 $outer, UserId selfUserId) {
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
            this.selfUserId$1 = selfUserId;
        }
    }

    @Override
    public final Object apply(Object o) {
        return apply((ConvId) o);
    }

    public final Signal<Set<UserId>> apply(ConvId convId) {
        // The storage is read through the enclosing object, so it is the same storage that was
        // given to the outermost function.
        return this.$outer.membersStorage$1.members(convId).map(new ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15(this));
    }
}
