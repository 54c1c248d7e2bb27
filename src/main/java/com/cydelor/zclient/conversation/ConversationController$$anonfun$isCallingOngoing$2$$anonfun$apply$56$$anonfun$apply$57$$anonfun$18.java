/*
 * Predicate over call info, true when the call's self participant is the same user as the account
 * held further out. apply$57 uses it with exists on an optional call, so a call counts only if
 * this account is its self participant.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserId;
import com.cydelor.service.call.CallInfo;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationController$$anonfun$isCallingOngoing$2$$anonfun$apply$56$$anonfun$apply$57$$anonfun$18 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$isCallingOngoing$2$$anonfun$apply$56$$anonfun$apply$57 $outer;

    public ConversationController$$anonfun$isCallingOngoing$2$$anonfun$apply$56$$anonfun$apply$57$$anonfun$18(ConversationController$$anonfun$isCallingOngoing$2$$anonfun$apply$56$$anonfun$apply$57 $outer) {
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }

    public final boolean apply(CallInfo info) {
        UserId selfUserId = info.selfParticipant().userId();
        // The account data is read from apply$56, reached through apply$57's outer().
        UserId accountUserId = this.$outer.outer().accountData$1.id();
        // Null-aware match: two null ids count as equal, while a single null does not. Otherwise
        // UserId.equals decides.
        if (selfUserId == null) {
            if (accountUserId == null) {
                return true;
            }
        } else if (selfUserId.equals(accountUserId)) {
            return true;
        }

        return false;
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(apply((CallInfo) o));
    }
}
