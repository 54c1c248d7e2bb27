/*
 * Maps a PointedMessageSource to its aggregating signal of the optional pointed message for the
 * conversation id captured by the outer function. It is the flatMap step that turns a signal of
 * sources into a signal of Option of MessageData.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;
import com.cydelor.utils.events.AggregatingSignal;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$$anonfun$pointedMessageSeq$1$$anonfun$apply$3 extends AbstractFunction1<ConversationListController.PointedMessageSource, AggregatingSignal<MessageData, Option<MessageData>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationListController$$anonfun$pointedMessageSeq$1 $outer;

    @Override
    public final AggregatingSignal<MessageData, Option<MessageData>> apply(ConversationListController.PointedMessageSource sf) {
        return sf.pointedMessage(this.$outer.convId$2);
    }

    public ConversationListController$$anonfun$pointedMessageSeq$1$$anonfun$apply$3(ConversationListController$$anonfun$pointedMessageSeq$1 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
