/*
 * Given the current-user Option, returns the adapter's user-list state signal mapped so that each
 * state value is paired with that user. The generic apply casts its argument to Option and
 * delegates to mapCurrentUser, so this function can be passed to Scala code that flat-maps a
 * current-user signal.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserData;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.search.SearchController;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class SelectConsensusFriendAdapter$$anonfun$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final SelectConsensusFriendAdapter $outer;

    public final Signal<Tuple2<Option<UserData>, SearchController.SearchUserListState>> mapCurrentUser(final Option<UserData> option) {
        // A new pairing function is built on each call, capturing that call's option, so every
        // emitted tuple carries the user passed most recently.
        return this.$outer.userListState().map(new SelectConsensusFriendAdapter$$anonfun$1$$anonfun$apply$1(this, option));
    }

    @Override
    public final Object apply(final Object o) {
        return mapCurrentUser((Option) o);
    }

    public SelectConsensusFriendAdapter$$anonfun$1(final SelectConsensusFriendAdapter adapter) {
        if (adapter == null) {
            // Throwing null raises a NullPointerException, so a missing outer adapter fails here
            // at construction instead of on first use.
            throw null;
        }
        this.$outer = adapter;
    }
}
