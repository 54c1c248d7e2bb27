package com.cydelor.zclient.messages;

import scala.Predef$;
import scala.collection.Seq;
import scala.collection.Seq$;

/** MessageBottomSheetDialog's companion: the actions a message's sheet offers when it is given none. */
public final class ConversationHelper {
    public static final ConversationHelper INSTANCE = new ConversationHelper();

    private ConversationHelper() {
    }

    public Seq<MessageBottomSheetDialog.MessageAction> defaultActions() {
        return (Seq) Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new MessageBottomSheetDialog.MessageAction[]{
                MessageBottomSheetDialog$MessageAction$._MessageAction$Copy$.INSTANCE,
                MessageBottomSheetDialog$MessageAction$._MessageAction$Edit$.INSTANCE,
                MessageBottomSheetDialog$MessageAction$._MessageAction$Delete$.INSTANCE}));
    }
}
