package com.cydelor.zclient.participants;

import android.app.Activity;
import android.content.Context;

import com.cydelor.api.IConversation;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.model.UserId;
import com.cydelor.threading.Threading;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.zclient.ContextInjectors;
import com.cydelor.zclient.ConversationActivity;
import com.cydelor.zclient.Injector;
import com.cydelor.zclient.InjectorModule;
import com.cydelor.zclient.InjectorSupport;
import com.cydelor.zclient.controllers.confirmation.ConfirmationController;
import com.cydelor.zclient.conversation.ConversationController;

import scala.reflect.Manifest;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

/**
 * The participants of the conversation on screen, as the signed-in user may act on them: who may
 * remove which member (the creator anyone but themself, a manager the members who are neither
 * manager nor creator), and removing one once the user confirms. One per chat screen.
 */
public final class ParticipantsController implements Injector {
    public final Context context;
    public final InjectorModule injector;
    private final ConversationActivity screen;
    private final ConversationController convController;
    private final ConfirmationController confirmationController;

    public ParticipantsController(Activity activity) {
        this.context = activity;
        this.injector = ContextInjectors.INSTANCE.get(activity).module();
        this.screen = (ConversationActivity) activity;
        this.convController = screen.conversationController();
        this.confirmationController = new ConfirmationController(activity);
    }

    @Override
    public <T> T inject(Manifest<T> type, InjectorModule injector) {
        return InjectorSupport.inject(this, type, injector);
    }

    /** The screen that shows the participants. */
    public ConversationActivity screenController() {
        return screen;
    }

    public ConfirmationController confirmationController() {
        return confirmationController;
    }

    public ConversationController convController() {
        return convController;
    }

    public Signal<UserId> selfId() {
        return Signal$.MODULE$.const_(convController.serviceContext().getSelfUserId());
    }

    /** Whether the conversation on screen is a group (a group or a thousands group). */
    public Signal<Object> isGroup() {
        return convController.currentConv().map(new AbstractFunction1<ConversationData, Object>() {
            @Override
            public Object apply(ConversationData conv) {
                IConversation.Type type = conv.convType();
                return BoxesRunTime.boxToBoolean(ConversationData$ConversationType$.MODULE$.Group().equals(type)
                        || ConversationData$ConversationType$.MODULE$.ThousandsGroup().equals(type));
            }
        });
    }

    /** Whether the signed-in user may remove the member from the group on screen. */
    public Signal<Object> isGroupRemoveAndForbiddenMemberRight(UserId userId) {
        return isGroup().flatMap(new ParticipantsController$$anonfun$isGroupRemoveAndForbiddenMemberRight$1(this, userId));
    }

    /** Asks the user to confirm removing the member; once confirmed the member is removed from the group. */
    public void showRemoveConfirmation(UserId userId) {
        convController.serviceContext().usersStorage().get(userId)
                .foreach(new ParticipantsController$$anonfun$showRemoveConfirmation$1(this, userId), Threading.INSTANCE.ui());
    }
}
