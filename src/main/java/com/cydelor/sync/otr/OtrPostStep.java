/*
 * Posts one message once its conversation is known. It looks up the stored message by the id of
 * the generic message held two closures out, then chains MessageDataResolver, OtrResponseLogger
 * and OtrSendStep on that lookup. Each of them is given this step, so it can reach conv$3 and the
 * outer closures. Every stage runs on the handler's execution context.
 */
package com.cydelor.sync.otr;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageId;
import com.cydelor.sync.client.OtrClient;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.util.Either;

/**
 * Posts one message to a known conversation: resolves the stored message, its sender and alias,
 * posts the JSON body, logs the answer, then runs the post hooks.
 */
public final class OtrPostStep extends AbstractFunction1<OtrClient.EncryptedContent, Future<Either<ErrorResponse, OtrClient.MessageResponse>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final OtrSyncHandler$$anonfun$postOtrMessage$1$$anonfun$apply$1 $outer;
    public final ConversationData conv$3;

    public OtrPostStep(OtrSyncHandler$$anonfun$postOtrMessage$1$$anonfun$apply$1 $outer, ConversationData conv$3) {
        // A null outer fails here with a NullPointerException, since throw null throws one.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.conv$3 = conv$3;
    }

    public OtrSyncHandler$$anonfun$postOtrMessage$1$$anonfun$apply$1 getOuter() {
        return this.$outer;
    }

    @Override
    public final Future<Either<ErrorResponse, OtrClient.MessageResponse>> apply(OtrClient.EncryptedContent content) {
        // Two getOuter hops from apply$1 reach the handler: apply$1, then postOtrMessage$1, then
        // OtrSyncHandler, whose storages serve every stage.
        OtrSyncHandler handler = this.$outer.getOuter().getOuter();
        return handler.messagesStorage.get(new MessageId(this.$outer.getOuter().message$3.messageId))
                .flatMap(new MessageDataResolver(this), handler.executionContext())
                .map(new OtrResponseLogger(this), handler.executionContext())
                .flatMap(new OtrSendStep(this, content), handler.executionContext());
    }
}
