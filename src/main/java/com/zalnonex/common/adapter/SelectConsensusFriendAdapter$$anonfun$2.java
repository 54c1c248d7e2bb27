/*
 * Applies one (current user, search state) tuple to the consensus-friend adapter. It first stores
 * the current user, then sets the user list, then refreshes the list. A Users state supplies its
 * results filtered to users that are not hidden. Any other state clears the list to an empty Seq.
 */
package com.zalnonex.common.adapter;

import com.cydelor.model.UserData;
import com.cydelor.service.SearchResults;
import com.cydelor.zclient.search.SearchController;
import com.cydelor.zclient.search.SearchController$SearchUserListState$;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class SelectConsensusFriendAdapter$$anonfun$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final SelectConsensusFriendAdapter $outer;

    public final void updateSearchResults(final Tuple2<Option<UserData>, SearchController.SearchUserListState> tuple2) {
        if (tuple2 == null) {
            // A null tuple is rejected with Scala's MatchError, the same failure a pattern match
            // with no matching case gives, before any adapter state changes.
            throw new MatchError(tuple2);
        }
        final Option<UserData> option = tuple2._1();
        final SearchController.SearchUserListState state = tuple2._2();
        // The current user is stored before the list is replaced, so it is already updated when
        // refreshList redraws the rows.
        this.$outer.setCurrentUser(option);
        if (state instanceof SearchController$SearchUserListState$.Users) {
            final SearchResults searchResults = ((SearchController$SearchUserListState$.Users) state).results();
            // Only non-hidden users from the results are kept; for example, three results with one
            // hidden leave two rows.
            this.$outer.setUsers((Seq) searchResults.users().filter(new SelectConsensusFriendAdapter$$anonfun$2$$anonfun$apply$2(this)));
        }
        else {
            // Loading, error or empty states all fall here, so stale rows from an earlier search
            // never remain.
            this.$outer.setUsers(Seq$.MODULE$.empty());
        }
        // Runs on both branches, so the view is redrawn after every state change, including a
        // change to an empty list.
        this.$outer.refreshList();
    }

    @Override
    public final Object apply(final Object o) {
        updateSearchResults((Tuple2) o);
        return BoxedUnit.UNIT;
    }

    public SelectConsensusFriendAdapter$$anonfun$2(final SelectConsensusFriendAdapter selectConsensusFriendAdapter) {
        if (selectConsensusFriendAdapter == null) {
            throw null;
        }
        this.$outer = selectConsensusFriendAdapter;
    }

}
