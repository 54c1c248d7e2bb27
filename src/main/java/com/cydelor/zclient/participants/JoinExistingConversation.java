/*
 * Applied to each invited active conversation that ConversationFilterFunction finds. It switches
 * the conversation controller to the first of those conversations and then closes the invite
 * activity.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConversationData;
import com.cydelor.zclient.core.stores.conversation.ConversationChangeRequester;

import scala.Option$;
import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class JoinExistingConversation extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final ConversationFilterFunction outerFunction;
    /**
     * The filtered Seq shared by every call. The id that is selected always comes from its head,
     * never from the element passed to apply.
     */
    private final Seq existingConversations$1;

    public JoinExistingConversation(ConversationFilterFunction $outer, Seq existingConversations) {
        if ($outer == null) {
            throw null;
        }
        this.outerFunction = $outer;
        this.existingConversations$1 = existingConversations;
    }

    @Override
    public final Object apply(Object v1) {
        joinConversation((ConversationData) v1);
        return BoxedUnit.UNIT;
    }

    public final void joinConversation(ConversationData conv) {
        // When several conversations match, each call selects the same head conversation and calls
        // finish again. The change is reported as CONVERSATION_LIST and keeps the controller's
        // current mode.
        this.outerFunction.getOuter().getActivity().getConversationController().selectConversation(Option$.MODULE$.apply(((ConversationData) this.existingConversations$1.head()).id()), ConversationChangeRequester.CONVERSATION_LIST, this.outerFunction.getOuter().getActivity().getConversationController().getCurrentMode());
        this.outerFunction.getOuter().getActivity().finish();
    }
}
