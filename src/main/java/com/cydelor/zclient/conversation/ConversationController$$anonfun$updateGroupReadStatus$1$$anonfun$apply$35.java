/*
 * Handles the result of looking up a user notice by a conversation's remote id. When a notice is
 * found, it asks the notice store to mark that notice read, then writes a fixed log line; when
 * none is found, it does nothing. The service context given at construction is the one that was
 * queried, so the update goes to the same store.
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

public final class ConversationController$$anonfun$updateGroupReadStatus$1$$anonfun$apply$35 extends AbstractFunction1<Option<UserNoticeData>, Object> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$updateGroupReadStatus$1 $outer;
    /**
     * Kept so the read-flag update goes to the same notice store that the lookup used.
     */
    private final ServiceContext storage$2;
    
    public final void markNoticeRead(final Option<UserNoticeData> option) {
        if (option instanceof Some) {
            final UserNoticeData data = (UserNoticeData) ((Some)option).x();
            // The update is keyed by the notice's local id, not by the remote id used for the
            // lookup.
            this.storage$2.getUserNotices().update(data.id(), new ConversationController$$anonfun$updateGroupReadStatus$1$$anonfun$apply$35$$anonfun$apply$36(this));
            // The log line carries no values, so it only records that a matching notice was found.
            LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[] { "updateGroupConv 44" }))), (Seq) Nil$.MODULE$), this.$outer.getController().logTag());
        }
        else {
            // Option has only Some and None, so the MatchError branch just makes the match
            // exhaustive.
            if (!None$.MODULE$.equals(option)) {
                throw new MatchError(option);
            }
        }
    }

    @Override
    public final Object apply(final Option<UserNoticeData> option) {
        // Unit is boxed so the function fits its Object result type.
        this.markNoticeRead(option);
        return BoxedUnit.UNIT;
    }
    
    public ConversationController$$anonfun$updateGroupReadStatus$1$$anonfun$apply$35(final ConversationController$$anonfun$updateGroupReadStatus$1 $outer, final ServiceContext storage$2) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.storage$2 = storage$2;
    }
}
