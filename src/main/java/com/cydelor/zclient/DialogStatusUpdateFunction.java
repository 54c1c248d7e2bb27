/*
 * Given a service context, rewrites one stored conversation so that a dialog-shown field takes the
 * value isShow$1, and returns the outcome as a future. The storage update applies a
 * WithDialogShownFunction that reads the flag back from this object, then UnwrapPairFunction
 * normalises the result on the Threading execution context.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.service.ServiceContext;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class DialogStatusUpdateFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConvId convId$2;
    public final boolean isShow$1;

    /**
     * The activity argument is not stored; only the id and flag are kept.
     */
    public DialogStatusUpdateFunction(ConversationActivity $outer, ConvId convId$2, boolean isShow$1) {
        this.convId$2 = convId$2;
        this.isShow$1 = isShow$1;
    }

    @Override
    public final Object apply(Object v1) {
        return this.updateStatus((ServiceContext) v1);
    }

    /**
     * If the storage future fails, the flatMap step is skipped and the failure reaches the caller
     * unchanged.
     */
    public final Future<Option<Tuple2<ConversationData, ConversationData>>> updateStatus(ServiceContext service) {
        return service.conversationStorage().update(this.convId$2, new WithDialogShownFunction(this)).flatMap(new UnwrapPairFunction(this), Threading.Implicits.INSTANCE.executionContext());
    }
}
