/*
 * Function object that handles a pair of conversation list page and optional conversation id for
 * its NotDisturbFragment. Only on the normal page with an id present does it select that
 * conversation through the fragment's conversation controller, keeping the current selection mode,
 * and then call UserUtils2.handle with code 10 if a context is available. For any non-null pair it
 * then asks each notDisturbCallback to remove the not-disturb conversation fragment.
 */
package com.zalnonex.common.fragment;

import com.cydelor.model.ConvId;
import com.cydelor.zclient.conversationlist.ConversationListPages;
import com.cydelor.zclient.core.stores.conversation.ConversationChangeRequester;
import com.cydelor.zclient.utils.UserUtils2;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class NotDisturbFragment$$anonfun$onViewCreated$3 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final NotDisturbFragment $outer;

    public NotDisturbFragment$$anonfun$onViewCreated$3(NotDisturbFragment $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }

    public final void onConversationChanged(Tuple2<Object, Option<ConvId>> tuple2) {
        if (tuple2 != null) {
            int conversationListPage = tuple2._1$mcI$sp();
            Option convId = (Option) tuple2._2();
            // A page other than normalPage skips the selection but still reaches the callback
            // removal below.
            if (ConversationListPages.INSTANCE.normalPage() != conversationListPage) {
            } else if (convId.isDefined()) {
                this.$outer.conversationController().selectConversation(convId, ConversationChangeRequester.CONVERSATION_LIST, this.$outer.conversationController().currentSelectionMode());
                if (this.$outer.getContext() != null) {
                    UserUtils2.INSTANCE.handle(this.$outer.getContext(), 10);
                }
            }
            this.$outer.notDisturbCallback().foreach(new NotDisturbFragment$$anonfun$onViewCreated$3$$anonfun$apply$1(this));
            return;
        }
        // A null pair throws scala.MatchError with a null value.
        throw new MatchError((Object) null);
    }

    @Override
    public final Object apply(Object v1) {
        onConversationChanged((Tuple2) v1);
        return BoxedUnit.UNIT;
    }
}
