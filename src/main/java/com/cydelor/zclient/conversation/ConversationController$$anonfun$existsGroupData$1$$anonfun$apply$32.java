/*
 * Predicate over one tab menu entry, true when the entry's conversation id string equals either
 * the local conversation id or the remote one. Both ids are held by the enclosing existsGroupData
 * function, which applies this predicate with exists over all group entries.
 */
package com.cydelor.zclient.conversation;

import com.zalnonex.common.model.conversation.TabListMenuModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationController$$anonfun$existsGroupData$1$$anonfun$apply$32 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$existsGroupData$1 $outer;

    public ConversationController$$anonfun$existsGroupData$1$$anonfun$apply$32(ConversationController$$anonfun$existsGroupData$1 $outer) {
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }

    // Matches either the local or the remote conversation id
    public final boolean apply(TabListMenuModel data) {
        String convId = data.getConvId();
        String localConvId = this.$outer.convId$5.str();
        // Null-aware equality: a null menu id matches only a null local id string. Otherwise
        // equals decides, and it is case-sensitive.
        if (convId == null ? localConvId != null : !convId.equals(localConvId)) {
            String menuConvId = data.getConvId();
            String remoteConvId = this.$outer.rConvId$1.str();
            // This is reached only after the local id differs. getConvId is read again and
            // compared the same way against the remote id, so false means neither id matched.
            if (menuConvId == null ? remoteConvId != null : !menuConvId.equals(remoteConvId)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(apply((TabListMenuModel) o));
    }
}
