/*
 * Handles the optional user loaded for a conversation that is neither a group kind nor OneToOne. A
 * present user who is not deleted, or whose user name is empty, drives conversationStorage.update
 * with ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$27, which writes the remark or name into
 * the conversation. Otherwise, it logs the conversation and reloads the user whose id is the
 * conversation id, ending in a completed Future of None.
 */
package com.cydelor.service.conversation;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;
import com.cydelor.model.UserId;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.StringContext;
import scala.Tuple2;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class ForceNameUpdateFn$$anonfun$apply$26 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final ForceNameUpdateFn $outer;
    private final ConversationData conversation$1;

    public ForceNameUpdateFn$$anonfun$apply$26(ForceNameUpdateFn $outer, ConversationData conversation$1) {
        this.$outer = $outer;
        this.conversation$1 = conversation$1;
    }

    @Override
    public final Object apply(Object v1) {
        return updateFromUser((Option)v1);
    }

    public final Future<Option<Tuple2<ConversationData, ConversationData>>> updateFromUser(Option<UserData> userOpt) {
        if (userOpt instanceof Some) {
            UserData user = (UserData)((Some)userOpt).x();
            // Example: a deleted user with a non-empty name fails both tests and falls through to
            // the reload; a deleted user with an empty name still updates.
            if (!user.deleted() || user.isEmptyUserName()) {
                return this.$outer.getService().conversationStorage.update(this.conversation$1.id(), new ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$27(this, user));
            }
        }

        LogUtils.INSTANCE.debug(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] {"conversation data 4 forceNameUpdate conv: ", ""}))),
                Predef$.MODULE$.wrapRefArray(new LogArgument[] {LogUtils.INSTANCE.argument(this.conversation$1, LogValueFormatter.INSTANCE.objectFormat())})),
                this.$outer.getService().logTag());

        // The user id is rebuilt from the conversation id string.
        return this.$outer.getService().userService
                .loadUsers(Predef$.MODULE$.Set()
                .apply(Predef$.MODULE$.wrapRefArray(new UserId[] {new UserId(this.conversation$1.id().str())})))
                .flatMap(new ForceNameUpdateFn$$anonfun$apply$26$$anonfun$apply$28(this), this.$outer.getService().executionContext());
    }
}
