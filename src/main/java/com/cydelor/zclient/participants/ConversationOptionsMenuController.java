package com.cydelor.zclient.participants;

import android.content.Context;
import android.content.pm.ShortcutManager;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.zclient.conversation.ConversationController;

import scala.Option;
import scala.Predef$;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.runtime.AbstractFunction1;

/**
 * The options of a conversation, opened by a long press on it in the conversation list: the
 * items the device allows (the case objects ConversationOptionsMenuController$X$), each doing its
 * work on the conversation when it is clicked.
 */
public class ConversationOptionsMenuController implements OptionsMenuController {
    private final Context context;
    private final ConversationController convController;
    private final ConvId convId;

    public ConversationOptionsMenuController(Context context, ConversationController convController, ConvId convId) {
        this.context = context;
        this.convController = convController;
        this.convId = convId;
    }

    public Context context() {
        return context;
    }

    public ConversationController convController() {
        return convController;
    }

    public ConvId convId() {
        return convId;
    }

    /** The options for the stored conversation: leaving a group the user is in, adding it to the launcher. */
    @Override
    public Signal<Seq<OptionsMenuItem>> optionItems() {
        return Signal$.MODULE$.future(convController.serviceContext().conversationStorage().get(convId)).map(new AbstractFunction1<Option<ConversationData>, Seq<OptionsMenuItem>>() {
            @Override
            public Seq<OptionsMenuItem> apply(Option<ConversationData> conv) {
                java.util.List<OptionsMenuItem> items = new java.util.ArrayList<>();
                if (conv.isDefined() && conv.get().isActive() && ConversationData$ConversationType$.MODULE$.isGroupConv(conv.get().convType())) {
                    items.add(ConversationOptionsMenuController$Leave$.instance);
                }
                if (conv.isDefined()) items.add(ConversationOptionsMenuController$Notifications$.instance);
                if (context.getSystemService(ShortcutManager.class).isRequestPinShortcutSupported()) {
                    items.add(ConversationOptionsMenuController$AddToLauncher$.instance);
                }
                return (Seq<OptionsMenuItem>) Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(items.toArray()));
            }
        });
    }

    @Override
    public void onMenuItemClicked(OptionsMenuItem item) {
        ((MenuItem) item).perform(this);
    }

    /** One option of the conversation menu. */
    public abstract static class MenuItem implements OptionsMenuItem {
        private final int titleId;

        protected MenuItem(int titleId) {
            this.titleId = titleId;
        }

        @Override
        public int titleId() {
            return titleId;
        }

        /** Does the option's work on the menu's conversation. */
        public abstract void perform(ConversationOptionsMenuController menu);
    }
}
