package com.cydelor.zclient.messages;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.conversation.ConversationController;

import scala.Option;
import scala.Option$;
import scala.collection.IndexedSeq;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.concurrent.Future$;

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
}
