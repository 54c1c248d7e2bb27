/*
 * Turns a sequence of top apps into a signal of their last messages in one conversation, whose
 * convId is fixed when the function is built. observeTopApps uses it as the flatMap step after
 * extracting the top apps from the current conversation.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.model.TopAppsData;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$21 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final Signal<Seq<Option<MessageData>>> loadTopAppMessages(Seq<TopAppsData> seq) {
        Signal signal;
        // A null sequence yields a constant signal that holds an empty sequence, and no lookup is
        // made.
        if(seq == null) {
            signal = Signal$.MODULE$.const_(Seq$.MODULE$.empty());
        } else {
            // Each entry becomes a WebAppId through apply$22, so an entry without app_id is looked
            // up under the fallback id.
            signal = this.$outer.getActivity().messagesController().lastMessagesOfApps(this.convId, (Seq) ((Seq) seq).map(new ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$21$$anonfun$apply$22(this), Seq$.MODULE$.canBuildFrom()));
        }

        return signal.map(new ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$21$$anonfun$apply$24(this));
    }

    @Override
    public Object apply(Object v1) {
        return this.loadTopAppMessages((Seq)v1);
    }

    public ConversationActivity$$anonfun$onCreate$23$$anonfun$apply$21(ConversationActivity$$anonfun$onCreate$23 $outer, ConvId convId) {
        if($outer == null) {
            throw new NullPointerException();
        } else {
            this.$outer = $outer;
            this.convId = convId;
        }
    }

    private final ConversationActivity$$anonfun$onCreate$23 $outer;
    private final ConvId convId;
}
