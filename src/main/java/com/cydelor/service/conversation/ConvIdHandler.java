/*
 * Starts the load chain from an optional ConvId. On Some, it reads the conversation from storage
 * and hands it to ConvLoadHandler. On None, it does nothing.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConvId;
import com.cydelor.threading.Threading;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConvIdHandler extends AbstractFunction1
    implements Serializable
{

    public static final long serialVersionUID = 0L;

    public final void onConvIdLoaded(Option<ConvId> option)
    {
        if(option instanceof Some)
        {
            ConvId convId = (ConvId)((Some)option).x();
            // The resulting future is neither returned nor awaited, so apply completes with Unit
            // before the load and any follow-up sync finish.
            outer.conversationStorage.get(convId).flatMap(new ConvLoadHandler(this), Threading.Implicits.INSTANCE.executionContext());
        } else
        if(!None$.MODULE$.equals(option))
            throw new MatchError(option);
    }

    @Override
    public final Object apply(Object obj)
    {
        onConvIdLoaded((Option)obj);
        return BoxedUnit.UNIT;
    }

    public ConversationsService getOuter()
    {
        return outer;
    }

    /**
     * A null enclosing service is rejected by throwing null, which raises NullPointerException.
     */
    public ConvIdHandler(ConversationsService conversationService)
    {
        if(conversationService == null)
        {
            throw null;
        }
        outer = conversationService;
    }

    private final ConversationsService outer;
}
