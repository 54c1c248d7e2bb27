package com.cydelor.service.push;

import com.cydelor.api.IConversation;
import com.cydelor.content.ConversationStorage;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserId;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq$;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction0;

/**
 * A message came in a conversation that the account does not have and the backend does not list
 * (the backend's server-notification conversation): the conversation is kept here as a
 * server-notification one ({@link ServerNotificationType}), then named after the sender once the
 * sender's data is loaded ({@link FindUserConversation}). The answer is the conversation.
 */
public final class DecodeRowStep extends AbstractFunction0<Future<ConversationData>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushServiceImpl pushService;
    public final int convType$1;
    public final UserId from$1;
    public final RConvId convId$1;

    public DecodeRowStep(PushServiceImpl pushService, int convType, UserId from, RConvId convId) {
        this.pushService = pushService;
        this.convType$1 = convType;
        this.from$1 = from;
        this.convId$1 = convId;
    }

    public PushServiceImpl pushService() {
        return pushService;
    }

    @Override
    public Future<ConversationData> apply() {
        ConvId id = new ConvId(convId$1.str());
        Option<ConversationData> known = pushService.convsStorage.getNow(id);
        Future<ConversationData> conv = known.isDefined() ? Future$.MODULE$.successful(known.get())
                : pushService.convsStorage.insert(new ServerNotificationType(this).apply(ConversationStorage.conversation(id, convId$1, "",
                        IConversation.Type.withId(convType$1), from$1, (scala.collection.Seq<UserId>) Seq$.MODULE$.empty(), System.currentTimeMillis())));
        return conv.flatMap(new FindUserConversation(this), pushService.executionContext());
    }
}
