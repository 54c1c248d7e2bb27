/*
 * Looks up the alias stored for a message's author in the current conversation: apply keys
 * aliasStorage by the pair of convId$3, found four getOuter levels up, and the message's userId,
 * and returns the storage future as is. UserAliasResolver calls it only when a message is present.
 */
package com.cydelor.sync.otr;

import com.cydelor.model.AliasData;
import com.cydelor.model.MessageData;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class MessageAliasLookup extends AbstractFunction1<MessageData, Future<Option<AliasData>>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final UserAliasResolver $outer;
    
    public final Future<Option<AliasData>> apply(MessageData x) {
        return this.$outer.getOuter().getOuter().getOuter().getOuter().getOuter().aliasStorage.get(new Tuple2<>(this.$outer.getOuter().getOuter().getOuter().getOuter().convId$3, x.userId()));
    }
    
    public MessageAliasLookup(UserAliasResolver $outer) {
        // Fails at construction with a NullPointerException when there is no enclosing step.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
