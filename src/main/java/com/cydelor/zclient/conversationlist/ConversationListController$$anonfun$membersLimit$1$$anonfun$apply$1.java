/*
 * Asks a conversation-members source for the members of the conversation captured by its outer
 * function, passing true as the second argument, and returns that signal of user ids. The outer
 * function flatMaps the controller's source signal through it.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$$anonfun$membersLimit$1$$anonfun$apply$1 extends AbstractFunction1<ConversationListController.ConvMembersSource, Signal<Seq<UserId>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationListController$$anonfun$membersLimit$1 $outer;

    @Override
    public final Signal<Seq<UserId>> apply(ConversationListController.ConvMembersSource holder) {
        return holder.members(this.$outer.conv$4, true);
    }

    public ConversationListController$$anonfun$membersLimit$1$$anonfun$apply$1(ConversationListController$$anonfun$membersLimit$1 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
