package com.cydelor.zclient.messages;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageId;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;

import scala.Option;
import scala.Predef$;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;
import scala.collection.Seq;
import scala.collection.Seq$;

/** MessageBottomSheetDialog's companion: the actions a message's sheet offers when it is given none. */
public final class ConversationHelper {
    public static final ConversationHelper INSTANCE = new ConversationHelper();

    private ConversationHelper() {
    }

    public Seq<MessageBottomSheetDialog.MessageAction> defaultActions() {
        return Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new MessageBottomSheetDialog.MessageAction[]{
                MessageBottomSheetDialog$MessageAction$._MessageAction$Copy$.INSTANCE,
                MessageBottomSheetDialog$MessageAction$._MessageAction$ForwardFriends$.INSTANCE,
                MessageBottomSheetDialog$MessageAction$._MessageAction$Like$.INSTANCE,
                MessageBottomSheetDialog$MessageAction$._MessageAction$Unlike$.INSTANCE,
                MessageBottomSheetDialog$MessageAction$._MessageAction$Details$.INSTANCE,
                MessageBottomSheetDialog$MessageAction$._MessageAction$Edit$.INSTANCE,
                MessageBottomSheetDialog$MessageAction$._MessageAction$Delete$.INSTANCE,
                MessageBottomSheetDialog$MessageAction$._MessageAction$HideForbid$.INSTANCE}));
    }

    /** Whether the self user is in the conversation (a boxed boolean), again on each change of it. */
    public Signal<Object> memberSignal(ConvId conv, ServiceContext zms) {
        return Signal$.MODULE$.future(zms.conversationStorage().get(conv)).map(new AbstractFunction1<Option<ConversationData>, Object>() {
            @Override
            public Object apply(Option<ConversationData> c) {
                return BoxesRunTime.boxToBoolean(c.isDefined() && c.get().isActive());
            }
        });
    }

    /** Whether the self user likes the message (a boxed boolean), again on each change of its likes. */
    public Signal<Object> likedSignal(MessageId id, final ServiceContext zms) {
        return zms.reactionsStorage().likes(id).map(new AbstractFunction1<scala.collection.IndexedSeq<com.cydelor.model.UserId>, Object>() {
            @Override
            public Object apply(scala.collection.IndexedSeq<com.cydelor.model.UserId> likes) {
                return BoxesRunTime.boxToBoolean(likes.contains(zms.getSelfUserId()));
            }
        });
    }

    /** Whether a group manager hid the message (a boxed boolean), as the stored forbids say. */
    public Signal<Object> forbiddenSignal(final MessageId id, ServiceContext zms) {
        Set<MessageId> ids = (Set<MessageId>) Predef$.MODULE$.Set().apply(Predef$.MODULE$.wrapRefArray(new Object[]{id}));
        return Signal$.MODULE$.future(zms.pushHandler().forbidHandler.hiddenMessages(ids)).map(new AbstractFunction1<Set<MessageId>, Object>() {
            @Override
            public Object apply(Set<MessageId> hidden) {
                return BoxesRunTime.boxToBoolean(hidden.contains(id));
            }
        });
    }
}
