package com.cydelor.service.push;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.ConversationData;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class LogUserData extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final UpdateConversation updateConversation;
    /**
     * Option of UserData from usersStorage, None when no user was found, and written through
     * optionFormat so both cases log.
     */
    private final Option userData;

    @Override
    public final Object apply(Object obj) {
        return logUserData((Option) obj);
    }

    public final Tuple2<Option<Tuple2<ConversationData, ConversationData>>, BoxedUnit> logUserData(Option<Tuple2<ConversationData, ConversationData>> updated) {
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"conversationStorage.getOrCreate mid userData:", ""}))),
                Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.userData,
                LogValueFormatter.INSTANCE.optionFormat(LogValueFormatter.INSTANCE.objectFormat()))})),
                this.updateConversation.lookupConversationUser().findUserConversation().decodeRowStep().pushService().logTag());
        // The update result passes through unchanged, and the Unit slot carries nothing for
        // LogResult.
        return new Tuple2(updated, BoxedUnit.UNIT);
    }

    public LogUserData(UpdateConversation updateConversation, Option option) {
        this.updateConversation = updateConversation;
        this.userData = option;
    }
}
