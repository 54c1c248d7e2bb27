/*
 * Runs when the invite button is clicked, once for each (UserId, conversation Seq) pair that
 * InviteClickListener hands over. It keeps only the conversations that ActiveConversationFilter
 * accepts. It then passes each one, together with the whole filtered Seq, to
 * JoinExistingConversation.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

//查找群聊耶
public final class ConversationFilterFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final InviteClickListener clickListener;

    public ConversationFilterFunction(InviteClickListener $outer) {
        if ($outer == null) {
            throw null;
        }
        this.clickListener = $outer;
    }

    public InviteClickListener getOuter() {
        return this.clickListener;
    }

    @Override
    public final Object apply(Object v1) {
        filterExisting((Tuple2) v1);
        return BoxedUnit.UNIT;
    }

    public final void filterExisting(Tuple2<UserId, Seq<ConversationData>> tuple) {
        // The UserId half of the pair is never read. If no conversation matches, the foreach below
        // does nothing, so the click neither switches conversation nor closes the activity.
        Seq<ConversationData> existingConversations = (Seq) tuple._2().filter(new ActiveConversationFilter(this));
        existingConversations.foreach(new JoinExistingConversation(this, existingConversations));
    }
}
