/*
 * Asks the messages service from the given ServiceContext to delete the report notice message for
 * one captured conversation id. The returned future is completed on the shared Threading execution
 * context. The nested apply$40 function logs whether the deletion succeeded or failed.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConvId;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationActivity$$anonfun$deleteReportNoticeMessage$1 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConversationActivity $outer;
    /**
     * Conversation id captured at construction; every invocation deletes the notice for this same
     * conversation.
     */
    private final ConvId convId$3;

    public final void deleteReportNotice(final ServiceContext ctx) {
        // The call does not block; the outcome is only logged by the completion callback, and
        // nothing is returned to the caller.
        ctx.getMessagesService().deleteReportNoticeMessage(this.convId$3)
                .onComplete(new ConversationActivity$$anonfun$deleteReportNoticeMessage$1$$anonfun$apply$40(this),
                        Threading.Implicits.INSTANCE.executionContext());
    }

    /**
     * Lets the completion callback reach the activity's log tag.
     */
    public ConversationActivity getActivity() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object v1) {
        this.deleteReportNotice((ServiceContext) v1);
        return BoxedUnit.UNIT;
    }

    public ConversationActivity$$anonfun$deleteReportNoticeMessage$1(final ConversationActivity $outer, final ConvId convId) {
        super();
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
            this.convId$3 = convId;
        }
    }
}
