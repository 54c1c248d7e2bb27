package com.cydelor.service.messages;

import com.cydelor.api.Message;
import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.content.MessagesStorage;
import com.cydelor.model.ConvId;
import com.cydelor.model.GenericContent$TextJson$;
import com.cydelor.model.MessageData;
import com.cydelor.model.MessageId;
import com.cydelor.model.MessageId$;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.RemoteInstant$;
import com.cydelor.model.UserId;
import com.cydelor.model.nano.Messages;
import com.cydelor.model.package$GenericMessage$;
import com.cydelor.sync.client.OtrClient;
import com.cydelor.sync.otr.OtrSyncHandler;

import scala.Option;
import scala.Option$;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;

/**
 * Adds messages to the account's conversations: sent ones are stored as pending, posted to the
 * backend and marked sent (with the backend's time) or failed; received ones are stored as sent.
 */
public final class MessagesService {
    private final UserId selfUserId;
    private final MessagesStorage storage;
    private final OtrSyncHandler otrSync;
    private final com.cydelor.content.ReactionsStorage reactions;
    private final com.cydelor.content.ConversationStorage convs;

    public MessagesService(UserId selfUserId, MessagesStorage storage, OtrSyncHandler otrSync, com.cydelor.content.ReactionsStorage reactions, com.cydelor.content.ConversationStorage convs) {
        this.selfUserId = selfUserId;
        this.storage = storage;
        this.otrSync = otrSync;
        this.reactions = reactions;
        this.convs = convs;
    }

    /** The emoji a reaction likes a message with (a reaction without one takes the like back). */
    public static final String LIKE = "\u2764\ufe0f";

    /** A member liked the message (or took the like back) at the time. */
    public void receiveReaction(MessageId msg, UserId from, boolean liked, RemoteInstant time) {
        reactions.update(msg, from, liked, time);
    }

    /** The self user likes the message, or no longer does: kept here and sent to the conversation's members as a reaction. */
    public Future<BoxedUnit> setLiked(MessageData msg, boolean liked) {
        reactions.update(msg.id(), selfUserId, liked, RemoteInstant$.MODULE$.Now());
        Messages.Reaction reaction = new Messages.Reaction();
        reaction.messageId = msg.id().str();
        reaction.emoji = liked ? LIKE : "";
        Messages.GenericMessage generic = new Messages.GenericMessage();
        generic.messageId = MessageId$.MODULE$.apply().str();
        generic.setReaction(reaction);
        return otrSync.postOtrMessage(msg.convId(), generic, Option$.MODULE$.<scala.collection.immutable.Set<UserId>>empty(), 0).map(new AbstractFunction1<Either<ErrorResponse, OtrClient.MessageResponse>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(Either<ErrorResponse, OtrClient.MessageResponse> resp) {
                return BoxedUnit.UNIT;
            }
        }, ec());
    }

    private static ExecutionContext ec() {
        return com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
    }

    public boolean addMessageDefaultArg() {
        return false;
    }

    /** Stores a message that needs no sending (a local notice); its TEXTJSON content is kept. */
    public Future<MessageData> addMessage(MessageData msg, boolean notify) {
        String json = msg.protos().head().getTextJson().content;
        return storage.addMessage(msg, json);
    }

    /**
     * Sends a TEXTJSON message that mentions users (their places in its text); the answer is the
     * stored message. Under the conversation's timer (ConversationData.ephemeralExpiration) it
     * goes wrapped as ephemeral, and goes when the timer has run out.
     */
    public Future<Option<MessageData>> addTextJsonMessage(final ConvId conv, String json, scala.collection.Seq<com.cydelor.model.Mention> mentions) {
        final MessageId id = MessageId$.MODULE$.apply();
        Option<com.cydelor.model.ConversationData> c = convs.getNow(conv);
        Option<com.cydelor.model.EphemeralDuration> timer = c.isDefined() ? c.get().ephemeralExpiration() : Option$.MODULE$.<com.cydelor.model.EphemeralDuration>empty();
        MessageData msg = MessagesStorage.textJsonMessage(id, conv, selfUserId, json, RemoteInstant$.MODULE$.Now(), Message.Status.PENDING, mentions);
        Messages.GenericMessage generic = package$GenericMessage$.MODULE$.apply(id.uid(), MessagesStorage.textJson(json, mentions), GenericContent$TextJson$.MODULE$);
        if (timer.isDefined()) {
            msg = MessagesStorage.withTimer(msg, timer.get().duration());
            Messages.Ephemeral ephemeral = new Messages.Ephemeral().setTextJson(generic.getTextJson());
            ephemeral.expireAfterMillis = timer.get().duration().toMillis();
            generic = new Messages.GenericMessage().setEphemeral(ephemeral);
            generic.messageId = id.uid().str();
        }
        storage.addMessage(msg, json);
        return otrSync.postOtrMessage(conv, generic, Option$.MODULE$.empty(), 0).flatMap(new AbstractFunction1<Either<ErrorResponse, OtrClient.MessageResponse>, Future<Option<MessageData>>>() {
            @Override
            public Future<Option<MessageData>> apply(Either<ErrorResponse, OtrClient.MessageResponse> resp) {
                return resp.isRight()
                        ? storage.updateState(id, Message.Status.SENT, Option$.MODULE$.apply(resp.right().get().time()))
                        : storage.updateState(id, Message.Status.FAILED, Option$.MODULE$.<RemoteInstant>empty());
            }
        }, ec());
    }

    /** Whether the account belongs to a team (no account does here: the backend has no teams). */
    public boolean isTeamAccount() {
        return false;
    }

    /**
     * Notes in the conversation that the members joined: a MEMBER_JOIN message from the user who
     * joined (or added them), kept with the others.
     */
    public Future<Option<MessageData>> postMemberJoin(ConvId conv, UserId from, scala.collection.immutable.Set<UserId> members, boolean teamAccount, boolean firstMessage) {
        com.cydelor.model.MessageData$ d = com.cydelor.model.MessageData$.MODULE$;
        MessageData msg = d.apply(MessageId$.MODULE$.apply(), conv, Message.Type.MEMBER_JOIN, from, d.apply$default$5(), d.apply$default$6(),
                firstMessage, members, d.apply$default$9(), d.apply$default$10(), d.apply$default$11(), Message.Status.SENT,
                RemoteInstant$.MODULE$.Now(), d.apply$default$14(), d.apply$default$15(), d.apply$default$16(), d.apply$default$17(),
                d.apply$default$18(), d.apply$default$19(), d.apply$default$20(), d.apply$default$21(), d.apply$default$22(),
                d.apply$default$23(), d.apply$default$24(), d.apply$default$25(), d.apply$default$26(), d.apply$default$27(),
                d.apply$default$28(), d.apply$default$29(), d.apply$default$30(), d.apply$default$31(), d.apply$default$32());
        return storage.addMessage(msg, null).map(new AbstractFunction1<MessageData, Option<MessageData>>() {
            @Override
            public Option<MessageData> apply(MessageData stored) {
                return Option$.MODULE$.apply(stored);
            }
        }, ec());
    }

    /** Deletes the conversation's group-report ("20009") notices. */
    public Future<scala.runtime.BoxedUnit> deleteReportNoticeMessage(ConvId conv) {
        return storage.deleteReportNotices(conv);
    }

    /** Stores a TEXTJSON message another member posted, with the users it mentions (and the sender's timer, if any). */
    public Future<MessageData> receiveTextJson(MessageId id, ConvId conv, UserId from, String json, RemoteInstant time, scala.collection.Seq<com.cydelor.model.Mention> mentions,
                                               Option<scala.concurrent.duration.FiniteDuration> ephemeral) {
        MessageData msg = MessagesStorage.textJsonMessage(id, conv, from, json, time, Message.Status.SENT, mentions);
        return storage.addMessage(ephemeral.isDefined() ? MessagesStorage.withTimer(msg, ephemeral.get()) : msg, json);
    }
}
