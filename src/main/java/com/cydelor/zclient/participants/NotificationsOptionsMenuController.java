/*
 * Offers three notification levels for one conversation in a sheet titled from the stored
 * conversation. A chosen level builds a ConversationState that sets only the mute status. That
 * state is applied to the local state service and then posted to the backend through the
 * conversation client. Both the title and the conversation lookup follow the storage contents, so
 * they update while the sheet is open.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationState;
import com.cydelor.model.ConversationState$;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.zclient.R;

import scala.Option;
import scala.Predef$;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

/**
 * A conversation's notification options, titled with its name: every message, only mentions of
 * the user, or nothing notifies. A choice is kept as the conversation's mute status (MuteSet's
 * codes) on the device and sent to the backend as the user's state of the conversation.
 */
public final class NotificationsOptionsMenuController implements OptionsMenuController {
    private final ConvId convId;
    private final ServiceContext zms;

    public NotificationsOptionsMenuController(ConvId convId, ServiceContext zms) {
        this.convId = convId;
        this.zms = zms;
    }

    /** One notification level: its title and the mute status it sets. */
    public static final class MuteLevel implements OptionsMenuItem {
        /**
         * The private constructor makes these three the only instances. They set statuses 0, 1 and
         * 3 respectively.
         */
        public static final MuteLevel Everything = new MuteLevel(R.string.notifications_everything, 0);
        public static final MuteLevel OnlyMentions = new MuteLevel(R.string.notifications_only_mentions, 1);
        public static final MuteLevel Nothing = new MuteLevel(R.string.notifications_nothing, 3);
        private final int titleId;
        /**
         * Sent unchanged as the state's mute status when this level is chosen.
         */
        private final int status;

        private MuteLevel(int titleId, int status) {
            this.titleId = titleId;
            this.status = status;
        }

        @Override
        public int titleId() {
            return titleId;
        }

        public int status() {
            return status;
        }
    }

    public Signal<Option<ConversationData>> conversation() {
        // This follows the whole storage map, so it re-evaluates on any conversation change. It
        // yields None when convId is not stored.
        return zms.conversationStorage().contents().map(new AbstractFunction1<Map<ConvId, ConversationData>, Option<ConversationData>>() {
            @Override
            public Option<ConversationData> apply(Map<ConvId, ConversationData> byConv) {
                return byConv.get(convId);
            }
        });
    }

    @Override
    public Signal<Option<String>> title() {
        // Derived from the conversation signal, so the title changes when the stored conversation
        // changes.
        return conversation().map(new NotificationsOptionsMenuController$$anonfun$2(this));
    }

    @Override
    public Signal<Seq<OptionsMenuItem>> optionItems() {
        // A constant list in a fixed order. It does not depend on the conversation's current mute
        // status.
        return Signal$.MODULE$.const_((Seq<OptionsMenuItem>) Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new OptionsMenuItem[]{MuteLevel.Everything, MuteLevel.OnlyMentions, MuteLevel.Nothing})));
    }

    @Override
    public void onMenuItemClicked(OptionsMenuItem item) {
        // Every field keeps ConversationState's default except the fifth, which carries the chosen
        // level's status. An item that is not a MuteLevel makes the cast throw.
        ConversationState state = ConversationState$.MODULE$.apply(ConversationState$.MODULE$.apply$default$1(), ConversationState$.MODULE$.apply$default$2(),
                ConversationState$.MODULE$.apply$default$3(), ConversationState$.MODULE$.apply$default$4(), Option.apply(BoxesRunTime.boxToInteger(((MuteLevel) item).status())),
                ConversationState$.MODULE$.apply$default$6(), ConversationState$.MODULE$.apply$default$7(), ConversationState$.MODULE$.apply$default$8(),
                ConversationState$.MODULE$.apply$default$9(), ConversationState$.MODULE$.apply$default$10(), ConversationState$.MODULE$.apply$default$11());
        // The local update comes first and the backend post second. This method does not wait on
        // either call or act on its outcome.
        zms.conversations().stateService().updateState(convId, state);
        zms.conversationClient().postConversationState(convId, state);
    }
}
