/*
 * Handles the result of looking up a user notice by the conversation's remote id. When a notice is
 * found, it asks the notice store to rewrite that notice so it refers to the conversation's id,
 * then writes a fixed log line. When none is found, it does nothing. The service context given at
 * construction is the one whose store was queried, so the update goes to that same store.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;


import com.cydelor.model.UserNoticeData;
import com.cydelor.service.ServiceContext;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.StringContext;
import scala.collection.Seq;
import scala.collection.immutable.Nil$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationController$$anonfun$updateGroupConv$1$$anonfun$apply$33 extends AbstractFunction1<Option<UserNoticeData>, Object> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$updateGroupConv$1 $outer;
    /**
     * Kept so the update hits the same notice store that the lookup used.
     */
    private final ServiceContext storage$1;

    public ConversationController$$anonfun$updateGroupConv$1 getController() {
        return this.$outer;
    }

    public final void updateStoredNotice(Option<UserNoticeData> option) {
        // The update is keyed by the notice's local id, not by the remote id used for the lookup.
        if (option instanceof Some) {
            UserNoticeData data = (UserNoticeData) ((Some) option).x();
            this.storage$1.getUserNotices().update(data.id(), new ConversationController$$anonfun$updateGroupConv$1$$anonfun$apply$33$$anonfun$apply$34(this));
            // The log line carries no values, so it only records that a matching notice was found.
            LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] { "updateGroupConv 22" }))), (Seq) Nil$.MODULE$), this.$outer.getController().logTag());
        } else {
            // Option has only Some and None, so the MatchError branch just makes the match
            // exhaustive.
            if (!None$.MODULE$.equals(option)) {
                throw new MatchError(option);
            }
        }
    }

    @Override
    public final Object apply(final Option<UserNoticeData> option) {
        this.updateStoredNotice(option);
        // Unit is boxed so the function fits its Object result type.
        return BoxedUnit.UNIT;
    }
    
    public ConversationController$$anonfun$updateGroupConv$1$$anonfun$apply$33(final ConversationController$$anonfun$updateGroupConv$1 $outer, final ServiceContext storage$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.storage$1 = storage$1;
    }
}
