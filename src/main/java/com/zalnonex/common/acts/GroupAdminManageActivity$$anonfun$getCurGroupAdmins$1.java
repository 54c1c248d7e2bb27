/*
 * One-argument function that turns the manager collection of the current ConversationData into a
 * set and subscribes to those users through ConversationSharer. AdminsLoadedCallback then writes
 * the result into the activity's admin list. apply casts its argument, calls updateAdmins and
 * returns Unit, and getActivity gives the callback its way back to the activity.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.ConversationSharer;
import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.collection.TraversableOnce;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GroupAdminManageActivity$$anonfun$getCurGroupAdmins$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final GroupAdminManageActivity $outer;

    public GroupAdminManageActivity getActivity() {
        return this.$outer;
    }

    public final void updateAdmins(ConversationData currentValue) {
        // toSet drops duplicate entries before the subscription, so each user is asked for once.
        ConversationSharer.instance.subscribeToUsers(((TraversableOnce) currentValue.manager()).toSet(), new GroupAdminManageActivity$$anonfun$getCurGroupAdmins$1$AdminsLoadedCallback(this));
    }

    @Override
    public final Object apply(Object obj) {
        updateAdmins((ConversationData) obj);
        return BoxedUnit.UNIT;
    }

    public GroupAdminManageActivity$$anonfun$getCurGroupAdmins$1(GroupAdminManageActivity $outer) {
        if ($outer == null) {
            throw new NullPointerException();
        }
        this.$outer = $outer;
    }
}
