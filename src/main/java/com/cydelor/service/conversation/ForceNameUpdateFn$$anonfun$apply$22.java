/*
 * Handles the optional user loaded for a OneToOne conversation. A present user who is neither
 * deleted nor has an empty user name triggers conversationStorage.update with
 * ForceNameUpdateFn$$anonfun$apply$22$$anonfun$apply$23. A present user with an empty user name is
 * logged and resolved through selfUserId. Every other case logs the conversation and reloads the
 * user whose id is the conversation id. Both fallback paths end in a completed Future of None.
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

public final class ForceNameUpdateFn$$anonfun$apply$22 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    /**
     * Outer function, used only to reach the ConversationNameUpdater through getService.
     */
    private final ForceNameUpdateFn $outer;
    /**
     * Conversation being renamed; its id keys both the storage update and the user reload.
     */
    private final ConversationData conversation$1;

    public ForceNameUpdateFn$$anonfun$apply$22(ForceNameUpdateFn $outer, ConversationData conversation$1) {
        this.$outer = $outer;
        this.conversation$1 = conversation$1;
    }

    @Override
    public final Object apply(Object v1) {
        return updateFromUser((Option)v1);
    }

    public final Future<Option<Tuple2<ConversationData, ConversationData>>> updateFromUser(Option<UserData> userOpt) {

        Some<UserData> some;
        // Set to 1 when userOpt was a Some, so the later block can read some without a second type
        // test; it stays 0 for None or any other value.
        int matchEnd4;

        if (userOpt instanceof Some) {
            some = (Some)userOpt;
            UserData user = some.x();
            if (!user.deleted() && !user.isEmptyUserName()) {
                return this.$outer.getService().conversationStorage.update(this.conversation$1.id(), new ForceNameUpdateFn$$anonfun$apply$22$$anonfun$apply$23(this, user));
            }
            // Reached for a deleted user or one with an empty user name; the next block picks out
            // the empty-name case.
            matchEnd4 = 1;
        } else {
            some = null;
            matchEnd4 = 0;
        }

        if (matchEnd4 != 0) {
            UserData userData = some.x();
            // Example: a deleted user with an empty name takes this branch, while a deleted user
            // with a non-empty name skips it and falls through to the reload.
            if (userData.isEmptyUserName()) {
                LogUtils.INSTANCE.debug(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] {"conversation data 2 forceNameUpdate user: ", ""}))),
                        Predef$.MODULE$.wrapRefArray(new LogArgument[] {LogUtils.INSTANCE.argument(userData, LogValueFormatter.INSTANCE.objectFormat())})),
                        this.$outer.getService().logTag());

                return this.$outer.getService().userService.selfUserId().flatMap(new ForceNameUpdateFn$$anonfun$apply$22$$anonfun$apply$24(this), this.$outer.getService().executionContext());
            }
        }

        // Reached for None, for a non-Some value and for a deleted user whose name is not empty.
        LogUtils.INSTANCE.debug(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] {"conversation data 3 forceNameUpdate conv: ", ""}))),
                Predef$.MODULE$.wrapRefArray(new LogArgument[] {LogUtils.INSTANCE.argument(this.conversation$1, LogValueFormatter.INSTANCE.objectFormat())})),
                this.$outer.getService().logTag());

        // The other user of a one-to-one conversation shares the conversation's id
        return this.$outer.getService().userService
                .loadUsers(Predef$.MODULE$.Set()
                .apply(Predef$.MODULE$.wrapRefArray(new UserId[] {new UserId(this.conversation$1.id().str())})))
                .flatMap(new ForceNameUpdateFn$$anonfun$apply$22$$anonfun$apply$25(this), this.$outer.getService().executionContext());
    }
}
