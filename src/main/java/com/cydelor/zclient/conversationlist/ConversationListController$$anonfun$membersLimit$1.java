/*
 * Builds a members signal for one conversation and records it in the controller's
 * membersLimitCache under that conversation id. It flatMaps the controller's convMembersSource
 * signal through a nested function, which asks each source for this conversation's members.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction0;

public final class ConversationListController$$anonfun$membersLimit$1 extends AbstractFunction0<Signal<Seq<UserId>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationListController $outer;
    public final ConvId conv$4;

    @Override
    public final Signal<Seq<UserId>> apply() {
        Signal<Seq<UserId>> res = (Signal) this.$outer.convMembersSource().flatMap(new ConversationListController$$anonfun$membersLimit$1$$anonfun$apply$1(this));
        // Cache the signal for this conversation
        this.$outer.membersLimitCache().put(this.conv$4, res);
        // The returned instance is the same one just stored, so the caller and the cache share it.
        return res;
    }

    public ConversationListController$$anonfun$membersLimit$1(ConversationListController $outer, ConvId convId) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.conv$4 = convId;
    }
}
