package com.cydelor.service.push;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.ConversationData;

import scala.MatchError;
import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class LogResult extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final UpdateConversation updateConversation;

    @Override
    public final Object apply(Object obj) {
        return logResult((Tuple2) obj);
    }

    /**
     * The tuple's contents are never read, only checked for null. The value returned is the
     * conversation captured by LookupConversationUser, not the one produced by the update.
     */
    public final ConversationData logResult(Tuple2<Option<Tuple2<ConversationData, ConversationData>>, BoxedUnit> tuple) {
        if (tuple != null) {
            DecodeRowStep decodeRowStep = this.updateConversation.lookupConversationUser().findUserConversation().decodeRowStep();
            // The message parts join with the three arguments in order. For example, convType 2,
            // from u1 and convId c9 give conversationStorage.getOrCreate end
            // convType:2,from:u1,convId:c9.
            LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"conversationStorage.getOrCreate end convType:", ",from:", ",convId:", ""}))),
                    Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(decodeRowStep.convType$1), LogValueFormatter.INSTANCE.intFormat()),
                    LogUtils.INSTANCE.argument(decodeRowStep.from$1, LogValueFormatter.INSTANCE.objectFormat()),
                    LogUtils.INSTANCE.argument(decodeRowStep.convId$1, LogValueFormatter.INSTANCE.objectFormat())})),
                    decodeRowStep.pushService().logTag());
            return this.updateConversation.lookupConversationUser().conversationData;
        }
        // A null tuple throws MatchError, and because this runs inside Future.map the caller's
        // future fails instead.
        throw new MatchError((Object) tuple);
    }

    public LogResult(UpdateConversation updateConversation) {
        this.updateConversation = updateConversation;
    }
}
