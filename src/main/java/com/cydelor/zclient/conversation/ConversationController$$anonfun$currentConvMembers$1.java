/*
 * Starts the chain that yields the members of the current conversation. Given the members storage,
 * it gets the self user id signal from the controller's injector and flatMaps it into apply$13.
 * That function then follows the current conversation id down to a filtered member set. The nested
 * functions reach the controller kept here through outer(), so they all share one controller and
 * one storage.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.content.MembersStorage;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.Set;
import scala.reflect.Manifest;
import scala.reflect.ManifestFactory$;
import scala.runtime.AbstractFunction1;

public final class ConversationController$$anonfun$currentConvMembers$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController $outer;

    public ConversationController$$anonfun$currentConvMembers$1(ConversationController $outer) {
        // A null controller makes the constructor throw a NullPointerException, so callers of
        // outer() can rely on a non-null value.
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }

    // Enclosing controller, read by nested lambdas
    public ConversationController outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return apply((MembersStorage) o);
    }

    /**
     * The manifest describes Signal[UserId] with no further type arguments, so inject asks the
     * controller's injector for exactly that type. The result is cast to Signal before flatMap.
     */
    public final Signal<Set<UserId>> apply(MembersStorage membersStorage) {
        // Injects the Signal<UserId> of the self user
        return ((Signal) this.$outer.inject(ManifestFactory$.MODULE$.classType(Signal.class, ManifestFactory$.MODULE$.classType(UserId.class), Predef$.MODULE$.wrapRefArray(new Manifest[0])), this.$outer.injector)).flatMap(new ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13(this, membersStorage));
    }
}
