package com.cydelor.zclient.messages;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageData;
import com.cydelor.model.MessageId;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.conversation.ConversationController;

import scala.Function1;
import scala.Option;
import scala.Option$;
import scala.Tuple2;
import scala.collection.IndexedSeq;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;

/** The messages of the conversation on screen: sending into it and following what it holds. */
public final class MessagesController {
    private final ConversationController conversationController;

    public MessagesController(ConversationController conversationController) {
        this.conversationController = conversationController;
    }

    /** Sends a TEXTJSON message to the conversation on screen; the answer is the stored message. */
    public Future<Option<MessageData>> sendTextJson(String json, Seq mentions, Option<Object> sendOptions) {
        Option<ConvId> conv = conversationController.currentConvIdOpt().currentValue("MessagesController").get();
        if (conv.isEmpty()) {
            return Future$.MODULE$.successful(Option$.MODULE$.<MessageData>empty());
        }
        return conversationController.serviceContext().getMessagesService().addTextJsonMessage(conv.get(), json);
    }

    public Signal<IndexedSeq<MessageData>> messages(ConvId conv) {
        return conversationController.serviceContext().messagesStorage().messages(conv);
    }

    /** Rewrites a stored message of the conversation; the answer is the message as it now stands. */
    public Future<Option<MessageData>> updateMessageContent(ConvId conv, MessageId id, Function1<MessageData, MessageData> change) {
        return conversationController.serviceContext().messagesStorage().update(id, change)
                .map(new AbstractFunction1<Option<Tuple2<MessageData, MessageData>>, Option<MessageData>>() {
                    @Override
                    public Option<MessageData> apply(Option<Tuple2<MessageData, MessageData>> changed) {
                        return changed.isDefined() ? Option$.MODULE$.apply(changed.get()._2()) : Option$.MODULE$.<MessageData>empty();
                    }
                }, conversationController.executionContext());
    }

    /** Sets whether the members of the conversation may edit their messages; the answer is the conversation. */
    public Future<Option<ConversationData>> setEnabledEditMsg(ConvId conv, final boolean enabled) {
        return conversationController.serviceContext().conversationStorage().update(conv, new AbstractFunction1<ConversationData, ConversationData>() {
            @Override
            public ConversationData apply(ConversationData c) {
                return c.copy(c.copy$default$1(), c.copy$default$2(), c.copy$default$3(), c.copy$default$4(), c.copy$default$5(), c.copy$default$6(), c.copy$default$7(), c.copy$default$8(), c.copy$default$9(), c.copy$default$10(), c.copy$default$11(), c.copy$default$12(), c.copy$default$13(), c.copy$default$14(), c.copy$default$15(), c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), c.copy$default$23(), c.copy$default$24(), c.copy$default$25(), c.copy$default$26(), c.copy$default$27(), c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), c.copy$default$41(), c.copy$default$42(), c.copy$default$43(), c.copy$default$44(), c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), c.copy$default$50(), c.copy$default$51(), c.copy$default$52(), c.copy$default$53(), c.copy$default$54(), c.copy$default$55(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), c.copy$default$60(), c.copy$default$61(), c.copy$default$62(), c.copy$default$63(), c.copy$default$64(), c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), enabled, c.copy$default$72(), c.copy$default$73(), c.copy$default$74(), c.copy$default$75());
            }
        }).map(new AbstractFunction1<Option<Tuple2<ConversationData, ConversationData>>, Option<ConversationData>>() {
            @Override
            public Option<ConversationData> apply(Option<Tuple2<ConversationData, ConversationData>> changed) {
                return changed.isDefined() ? Option$.MODULE$.apply(changed.get()._2()) : Option$.MODULE$.<ConversationData>empty();
            }
        }, conversationController.executionContext());
    }
}
