/*
 * Predicate that tells whether a given id equals the id of the search result it was built with;
 * the search filter uses it to test the activity's existing ids.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.model.SearchUserInfo;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GroupUserSearchAddActivity$SearchCallback$1$$anonfun$apply$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID;
    private final SearchUserInfo user$1;

    static {
        serialVersionUID = 0L;
    }

    public GroupUserSearchAddActivity$SearchCallback$1$$anonfun$apply$1(GroupUserSearchAddActivity$SearchCallback$1 $outer, SearchUserInfo user$1) {
        this.user$1 = user$1;
    }

    public final boolean isSameUser(String targetId) {
        // equals is called on the argument, so a null entry in the id array throws
        // NullPointerException.
        return targetId.equals(this.user$1.getId());
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(isSameUser((String) v1));
    }
}
