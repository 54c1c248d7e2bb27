/*
 * Pairs each user-list search state it receives with a current-user Option captured at
 * construction, giving a Tuple2 of (current user, state). It serves as the mapping function in a
 * Signal.map call, so the consensus-friend adapter sees both values together.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserData;
import com.cydelor.zclient.search.SearchController;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class SelectConsensusFriendAdapter$$anonfun$1$$anonfun$apply$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final Option curUser$1;

    public final Tuple2<Option<UserData>, SearchController.SearchUserListState> pairWithUser(final SearchController.SearchUserListState state) {
        return new Tuple2<>(this.curUser$1, state);
    }

    @Override
    public final Object apply(final Object o) {
        // The untyped apply casts its argument, so anything other than a SearchUserListState
        // throws ClassCastException.
        return pairWithUser((SearchController.SearchUserListState) o);
    }

    public SelectConsensusFriendAdapter$$anonfun$1$$anonfun$apply$1(final SelectConsensusFriendAdapter$$anonfun$1 selectConsensusFriendAdapter$$anonfun$1, final Option curUser$1) {
        this.curUser$1 = curUser$1;
    }

}
