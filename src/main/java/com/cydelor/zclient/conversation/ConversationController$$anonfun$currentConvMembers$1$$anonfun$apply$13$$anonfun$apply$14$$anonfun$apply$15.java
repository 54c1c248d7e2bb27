/*
 * Filters a set of user ids, as the innermost step of the current-conversation member signal. Each
 * members set from storage passes through apply, which keeps only the ids that the nested apply$16
 * predicate accepts. The predicate is given this object, so through outer() it can reach the
 * enclosing function and the self user id held there.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserId;

import scala.Serializable;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;

public final class ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13$$anonfun$apply$14 $outer;

    public ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15(ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13$$anonfun$apply$14 $outer) {
        // A null enclosing function makes the constructor throw a NullPointerException, so outer()
        // never returns null.
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }

    // Enclosing function, read by nested lambdas
    public ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13$$anonfun$apply$14 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return apply((Set) o);
    }

    public final Set<UserId> apply(Set<UserId> ids) {
        // filter builds a new set, and an empty input gives an empty set. The cast back to Set
        // relies on filter of an immutable Set returning a Set.
        return (Set) ids.filter(new ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13$$anonfun$apply$14$$anonfun$apply$15$$anonfun$apply$16(this));
    }
}
