/*
 * Fetches the stored user data for a message's author by passing its userId to userStorage,
 * reached four getOuter levels above the enclosing MessageDataResolver, and returns that future
 * unchanged.
 */
package com.cydelor.sync.otr;

import com.cydelor.model.MessageData;
import com.cydelor.model.UserData;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class MessageUserLookup extends AbstractFunction1<MessageData, Future<Option<UserData>>> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final MessageDataResolver $outer;
    
    public final Future<Option<UserData>> apply(MessageData x) {
        return this.$outer.getOuter().getOuter().getOuter().getOuter().userStorage.get(x.userId());
    }
    
    public MessageUserLookup(MessageDataResolver $outer) {
        // A null enclosing step fails at once with a NullPointerException.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
