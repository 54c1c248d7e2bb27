package com.cydelor.sync.otr;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.content.ConversationStorage;
import com.cydelor.content.MessagesStorage;
import com.cydelor.content.UserStorage;
import com.cydelor.model.AliasData;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.model.nano.Messages;
import com.cydelor.sync.client.OtrClient;

import org.json.JSONObject;

import scala.Option;
import scala.Option$;
import scala.Tuple2;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.BoxedUnit;
import scala.util.Either;

/**
 * Sends the account's messages: the generic message is posted as JSON (its bytes in base64, the
 * sender, the sender's asset), then the post hooks run.
 */
public final class OtrSyncHandler {
    public final UserId senderId;
    public final OtrClient messageClient;
    public final UserStorage userStorage;
    public final com.cydelor.content.AliasStorage aliasStorage;
    public final ConversationStorage convStorage;
    public final MessagesStorage messagesStorage;

    public OtrSyncHandler(UserId senderId, OtrClient messageClient, UserStorage userStorage, ConversationStorage convStorage, MessagesStorage messagesStorage) {
        this.senderId = senderId;
        this.messageClient = messageClient;
        this.userStorage = userStorage;
        this.aliasStorage = new com.cydelor.content.AliasStorage(convStorage, senderId);
        this.convStorage = convStorage;
        this.messagesStorage = messagesStorage;
    }

    public String logTag() {
        return "OtrSyncHandler";
    }

    public ExecutionContext executionContext() {
        return com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
    }

    /** Posts the message to the conversation; Left when the conversation is unknown or the backend refuses. */
    public Future<Either<ErrorResponse, OtrClient.MessageResponse>> postOtrMessage(ConvId convId, Messages.GenericMessage message, Option<scala.collection.immutable.Set<UserId>> recipients, int retries) {
        return new OtrSyncHandler$$anonfun$postOtrMessage$1(this, convId, message, recipients, retries).apply();
    }

    /** The asset part of the JSON body: none, as no user asset is sent with a message here. */
    public Option<JSONObject> userAssetJson(Option<UserData> user, Option<AliasData> alias) {
        return Option$.MODULE$.empty();
    }

    public Future<BoxedUnit> onMessagePosted(ConversationData conv, Either<ErrorResponse, OtrClient.MessageResponse> resp) {
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }

    public Future<BoxedUnit> afterMessagePosted(ConversationData conv, Either<ErrorResponse, OtrClient.MessageResponse> resp) {
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }
}
