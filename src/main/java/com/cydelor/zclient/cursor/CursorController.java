package com.cydelor.zclient.cursor;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;
import com.cydelor.zclient.conversation.ConversationController;
import com.cydelor.zclient.messages.MessagesController;

import scala.Option;
import scala.Option$;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.concurrent.duration.FiniteDuration;

/** The message input of the conversation on screen: submits what the user typed. */
public final class CursorController {
    private final ConversationController conversationController;
    private final MessagesController messagesController;
    private final SourceSignal<MessageData> messageSent = Signal$.MODULE$.apply();
    private Option<CursorListener> cursorListener = Option$.MODULE$.empty();
    private final SourceSignal<KeyboardState> keyboard = Signal$.MODULE$.apply(CursorController$KeyboardState$._KeyboardState$Hidden$.INSTANCE);
    private final SourceSignal<Option<FiniteDuration>> ephemeralExpirationChanged = Signal$.MODULE$.apply();

    /** What shows under the message input (see CursorController$KeyboardState$). */
    public interface KeyboardState {
    }

    public CursorController(ConversationController conversationController, MessagesController messagesController) {
        this.conversationController = conversationController;
        this.messagesController = messagesController;
    }

    public MessagesController messagesController() {
        return messagesController;
    }

    public ConversationController conversationTracker() {
        return conversationController;
    }

    public SourceSignal<MessageData> messageSent() {
        return messageSent;
    }

    public Option<CursorListener> cursorListener() {
        return cursorListener;
    }

    public void setCursorListener(CursorListener listener) {
        cursorListener = Option$.MODULE$.apply(listener);
    }

    /** Sending options beyond the content: none are set on this device. */
    public Option<Object> sendOptions() {
        return Option$.MODULE$.empty();
    }

    public String logTag() {
        return "CursorController";
    }

    public Signal<UserId> selfId() {
        return Signal$.MODULE$.const_(conversationController.serviceContext().getSelfUserId());
    }

    public SourceSignal<KeyboardState> keyboard() {
        return keyboard;
    }

    /** The timer the toggle last set on the conversation on screen (None: off). */
    public SourceSignal<Option<FiniteDuration>> ephemeralExpirationChanged() {
        return ephemeralExpirationChanged;
    }

    /**
     * Turns the timer of the conversation on screen off when one is set, else back on with the
     * last chosen one: for every member when the self user created the group, else for the self
     * user's own messages (a group timer stays as its creator set it).
     */
    public Future<Object> toggleEphemeralMode(Option<FiniteDuration> lastExpiration) {
        return new CursorController$$anonfun$toggleEphemeralMode$1(this).toggle(lastExpiration);
    }

    /** Sends the JSON text (with its mentions) to the conversation on screen. */
    public void submitTextJson(String json, Seq mentions) {
        Option<ConvId> conv = conversationController.currentConvIdOpt().currentValue("CursorController").get();
        if (conv.isDefined()) {
            new CursorController$$anonfun$submitTextJson$3(this, json, mentions).apply(conv.get());
        }
    }
}
