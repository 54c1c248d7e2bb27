package com.cydelor.zclient.messages;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.model.MessageData;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.EventContext$Implicits$;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.Subscription;
import com.cydelor.zclient.conversation.ConversationController;
import com.cydelor.zclient.participants.OptionsMenuController;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * The sheet a long press on a message opens: the actions the message allows (its actions, or
 * ConversationHelper's default ones), each doing its work on the message when it is clicked.
 */
public class MessageBottomSheetDialog extends BottomSheetDialog implements OptionsMenuController {
    public final MessageData msg;
    public final Params params;
    public final Seq<MessageAction> actions;
    private final ConversationController convController;
    private final LinearLayout list;
    private final Context screen;
    private Subscription subscription;

    public MessageBottomSheetDialog(Context context, ConversationController convController, MessageData msg, Params params, Seq<MessageAction> actions) {
        super(context, com.google.android.material.R.style.Theme_Design_Light_BottomSheetDialog);
        this.screen = context;
        this.convController = convController;
        this.msg = msg;
        this.params = params;
        this.actions = actions;
        this.list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
    }

    public MessageBottomSheetDialog(Context context, ConversationController convController, MessageData msg) {
        this(context, convController, msg, new Params(false), Seq$.MODULE$.empty());
    }

    public ConversationController convController() {
        return convController;
    }

    public ServiceContext zms() {
        return convController.serviceContext();
    }

    /** The screen the sheet is over (not the sheet's own themed context): the actions' dialogs and screens open from it. */
    public Context actionContext() {
        return screen;
    }

    @Override
    public Signal<Seq<OptionsMenuItem>> optionItems() {
        return Signal$.MODULE$.const_(zms()).flatMap(new MessageBottomSheetDialog$$anonfun$1(this));
    }

    @Override
    public void onMenuItemClicked(OptionsMenuItem item) {
        dismiss();
        ((MessageAction) item).perform(this);
    }

    @Override
    public void show() {
        super.show();
        if (subscription == null) {
            subscription = optionItems().onUi(new AbstractFunction1<Seq<OptionsMenuItem>, BoxedUnit>() {
                @Override
                public BoxedUnit apply(Seq<OptionsMenuItem> items) {
                    showItems(items);
                    return BoxedUnit.UNIT;
                }
            }, EventContext$Implicits$.MODULE$.global());
        }
    }

    @Override
    public void dismiss() {
        if (subscription != null) {
            subscription.destroy();
            subscription = null;
        }
        super.dismiss();
    }

    private void showItems(Seq<OptionsMenuItem> items) {
        list.removeAllViews();
        for (final OptionsMenuItem item : JavaConverters$.MODULE$.seqAsJavaListConverter(items).asJava()) {
            TextView view = new TextView(getContext());
            view.setText(item.titleId());
            view.setPadding(48, 36, 48, 36);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClicked(item);
                }
            });
            list.addView(view);
        }
    }

    /** How the sheet was opened: collapsed, it leaves out the message's details. */
    public static final class Params {
        private final boolean collapsed;

        public Params(boolean collapsed) {
            this.collapsed = collapsed;
        }

        public boolean collapsed() {
            return collapsed;
        }
    }

    /** One action of the sheet; the case objects are in MessageBottomSheetDialog$MessageAction$. */
    public abstract static class MessageAction implements OptionsMenuItem {
        private final int titleId;

        protected MessageAction(int titleId) {
            this.titleId = titleId;
        }

        @Override
        public int titleId() {
            return titleId;
        }

        /** Whether the action is offered for the message (a boxed boolean). */
        public abstract Signal<Object> enabled(MessageData msg, ServiceContext zms, Params p, Context actionContext);

        /** Does the action's work on the dialog's message. */
        public abstract void perform(MessageBottomSheetDialog dialog);
    }
}
