/*
 * Per-index step run over the search results. For each index it looks up a result and appends it
 * to the shared output list when the result belongs to someone other than the current user and its
 * id is not among the activity's existing user ids. The caller owns the result list, the self id
 * and the output list, and reads the output after the loop ends.
 */
package com.zalnonex.common.acts;

import com.zalnonex.common.model.SearchUserInfo;

import java.util.ArrayList;
import java.util.List;

import scala.Predef$;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class GroupUserSearchAddActivity$SearchCallback$1 extends AbstractFunction1<Object, Object> implements Serializable {
    public static final long serialVersionUID;
    private final GroupUserSearchAddActivity$SearchCallback $outer;
    private final List userInfos$1;
    private final String selfId$1;
    private final ArrayList users$1;

    static {
        serialVersionUID = 0L;
    }

    public GroupUserSearchAddActivity$SearchCallback$1(GroupUserSearchAddActivity$SearchCallback $outer, List userInfos$1, String selfId$1, ArrayList users$1) {
        this.$outer = $outer;
        this.userInfos$1 = userInfos$1;
        this.selfId$1 = selfId$1;
        this.users$1 = users$1;
    }

    @Override
    public final Object apply(Object v1) {
        return addIfNew(BoxesRunTime.unboxToInt(v1));
    }

    // Collects the user unless it is the current user or already among the existing ids
    public final Object addIfNew(int i) {
        SearchUserInfo user = (SearchUserInfo) this.userInfos$1.get(i);
        String userId = user.getId();
        String selfId = this.selfId$1;
        // Null-aware comparison: two null ids count as the same user, so a result without an id is
        // skipped when the current user id is also null.
        boolean isOtherUser = userId == null ? selfId != null : !userId.equals(selfId);
        // When the activity has no existing id array, the null check fails and no result is added
        // at all.
        if (isOtherUser && this.$outer.getActivity().getExistingUserIds() != null && !Predef$.MODULE$.refArrayOps((Object[]) this.$outer.getActivity().getExistingUserIds()).exists(new GroupUserSearchAddActivity$SearchCallback$1$$anonfun$apply$1(this, user))) {
            return BoxesRunTime.boxToBoolean(this.users$1.add(user));
        }
        return BoxedUnit.UNIT;
    }
}
