/*
 * Second stage of posting: it takes the result of looking up the conversation and either answers
 * with an already completed Left or starts OtrPostStep with the conversation found. It reaches the
 * conversation id and the message through its $outer, the postOtrMessage$1 closure.
 */
package com.cydelor.sync.otr;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.ConversationData;
import com.cydelor.sync.client.OtrClient;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.util.Either;
import scala.util.Left;

/** With the conversation found, posts through {@link OtrPostStep}; an unknown conversation gives Left(404). */
public final class OtrSyncHandler$$anonfun$postOtrMessage$1$$anonfun$apply$1 extends AbstractFunction1<Option<ConversationData>, Future<Either<ErrorResponse, OtrClient.MessageResponse>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final OtrSyncHandler$$anonfun$postOtrMessage$1 $outer;

    public OtrSyncHandler$$anonfun$postOtrMessage$1$$anonfun$apply$1(OtrSyncHandler$$anonfun$postOtrMessage$1 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }

    public OtrSyncHandler$$anonfun$postOtrMessage$1 getOuter() {
        return this.$outer;
    }

    @Override
    public final Future<Either<ErrorResponse, OtrClient.MessageResponse>> apply(Option<ConversationData> conv) {
        // With no stored conversation, no request is made: the future is already completed with
        // Left(404, "conversation not found: " plus the id, "no-conversation"), so callers get a
        // refusal rather than a failed future.
        if (conv.isEmpty()) {
            return Future$.MODULE$.successful(new Left<ErrorResponse, OtrClient.MessageResponse>(
                    new ErrorResponse(404, "conversation not found: " + this.$outer.convId$3.str(), "no-conversation")));
        }
        return new OtrPostStep(this, conv.get()).apply(OtrClient.EncryptedContent.Empty);
    }
}
