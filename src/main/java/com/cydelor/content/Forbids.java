/*
 * Holds a message id together with its forbids keyed by type, each value giving the user who set
 * it, an optional name and the action. ForbidStorage builds it from the same map it caches for
 * that message.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;
import com.cydelor.model.UserId;

import scala.Option;
import scala.Tuple3;
import scala.collection.immutable.Map;

/** A message's forbids: for each type, who set it, under which name, and the action. */
public final class Forbids {
    private final MessageId message;
    private final Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>> types;

    public Forbids(MessageId message, Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>> types) {
        this.message = message;
        this.types = types;
    }

    public MessageId message() {
        return message;
    }

    public Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>> types() {
        return types;
    }
}
