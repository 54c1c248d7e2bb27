/*
 * Recomputes a conversation's name from an optional ConversationData and returns a future of an
 * optional pair of ConversationData. Group and ThousandsGroup conversations go through
 * memberStorage.findMembers. OneToOne conversations go through usersStorage.get handled by
 * ForceNameUpdateFn$$anonfun$apply$22, and every other type through usersStorage.get handled by
 * ForceNameUpdateFn$$anonfun$apply$26, with the user id taken from the conversation id string.
 * None is logged and yields a completed Future of None. Nested functions reach the shared updater,
 * its storages and its execution context through getService.
 */
package com.cydelor.service.conversation;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;

import com.cydelor.api.IConversation;
import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationData$ConversationType$;
import com.cydelor.model.UserId;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.StringContext;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.Nil$;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;

public final class ForceNameUpdateFn extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    /**
     * Enclosing updater, whose memberStorage, usersStorage, executionContext and logTag are used
     * here.
     */
    private final ConversationNameUpdater $outer;

    public ForceNameUpdateFn(ConversationNameUpdater $outer) {
        this.$outer = $outer;
    }

    /**
     * Exposes the enclosing updater to the nested $22 and $26 functions, which hold only a
     * reference to this object.
     */
    public ConversationNameUpdater getService() {
        return this.$outer;
    }

    public final Future<Option<Tuple2<ConversationData, ConversationData>>> updateName(Option<ConversationData> convOpt) {
        int matchEnd2;
        Some<ConversationData> some;
        // The labelled block lets a non-group Some break out with matchEnd2 = 1 and some set, so
        // the later blocks reuse the match without a second type test.
        groupCase: {
            if (convOpt instanceof Some) {
                matchEnd2 = 1;
                some = (Some)convOpt;
                ConversationData conversationData = some.x();
                IConversation.Type x = conversationData.convType();
                IConversation.Type group = ConversationData$ConversationType$.MODULE$.Group();
                // Example: ThousandsGroup fails the Group test, then passes the ThousandsGroup
                // test and is handled as a group; OneToOne fails both tests and breaks out.
                if (x == null ? group != null : !x.equals(group)) {
                    IConversation.Type y = conversationData.convType();
                    IConversation.Type thousandsGroup = ConversationData$ConversationType$.MODULE$.ThousandsGroup();
                    if (y == null ? thousandsGroup != null : !y.equals(thousandsGroup)) {
                        break groupCase;
                    }
                }
                // Group conversations take their name from the members
                return this.$outer.memberStorage.findMembers(conversationData.id()).flatMap(new ForceNameUpdateFn$$anonfun$apply$15(this, conversationData), this.$outer.executionContext());
            }
            matchEnd2 = 0;
            some = null;
        }
        if (matchEnd2 != 0) {
            ConversationData conversation = some.x();
            IConversation.Type convType = conversation.convType();
            IConversation.Type oneToOne = ConversationData$ConversationType$.MODULE$.OneToOne();
            if (convType == null ? oneToOne == null : convType.equals(oneToOne)) {
                return this.$outer.usersStorage.get(new UserId(conversation.id().str())).flatMap(new ForceNameUpdateFn$$anonfun$apply$22(this, conversation), this.$outer.executionContext());
            }
        }
        Future apply;
        // Reached for any Some whose type is neither a group kind nor OneToOne.
        if (matchEnd2 != 0) {
            ConversationData conversation = some.x();
            apply = this.$outer.usersStorage.get(new UserId(conversation.id().str())).flatMap(new ForceNameUpdateFn$$anonfun$apply$26(this, conversation), this.$outer.executionContext());
        } else {
            // A null convOpt is not equal to None, so it throws MatchError(null) rather than
            // being ignored.
            if (!None$.MODULE$.equals(convOpt)) {
                throw new MatchError(convOpt);
            }
            // None path: the log entry has no arguments, and the returned future is already
            // complete with None.
            LogUtils.INSTANCE.debug(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] {"conversation data 5 forceNameUpdate"}))),
                    (Seq)Nil$.MODULE$), this.$outer.logTag());
            apply = Future$.MODULE$.successful(None$.MODULE$);
        }
        return apply;
    }

    @Override
    public final Object apply(Object v1) {
        return updateName((Option)v1);
    }
}
