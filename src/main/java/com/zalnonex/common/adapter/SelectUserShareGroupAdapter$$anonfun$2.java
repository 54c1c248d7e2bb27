/*
 * Applies each user-list search state to the share-group adapter and then calls
 * notifyDataSetChanged. A Users state supplies its results after two filters: the first drops
 * blocked users, the second drops hidden ones. Any other state empties the list.
 */
package com.zalnonex.common.adapter;

import com.cydelor.service.SearchResults;
import com.cydelor.zclient.search.SearchController;
import com.cydelor.zclient.search.SearchController$SearchUserListState$;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.TraversableLike;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class SelectUserShareGroupAdapter$$anonfun$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final SelectUserShareGroupAdapter $outer;

    public final void updateSearchResults(final SearchController.SearchUserListState state) {
        if (state instanceof SearchController$SearchUserListState$.Users) {
            final SearchResults searchResults = ((SearchController$SearchUserListState$.Users) state).results();
            // The filters run in sequence on the results. For example, five users with one blocked
            // and one hidden leave three.
            this.$outer.setUsers((Seq) ((TraversableLike) searchResults.users()
                    .filter(new SelectUserShareGroupAdapter$$anonfun$2$$anonfun$apply$1(this)))
                    .filter(new SelectUserShareGroupAdapter$$anonfun$2$$anonfun$apply$2(this)));
        }
        else {
            // Any state other than Users clears the list, so rows from an earlier search are not
            // left on screen.
            this.$outer.setUsers(Seq$.MODULE$.empty());
        }
        // Runs on both branches, so the list view redraws after every state change, including a
        // change to an empty list.
        this.$outer.notifyDataSetChanged();
    }

    @Override
    public final Object apply(final Object o) {
        updateSearchResults((SearchController.SearchUserListState) o);
        return BoxedUnit.UNIT;
    }

    public SelectUserShareGroupAdapter$$anonfun$2(final SelectUserShareGroupAdapter selectUserShareGroupAdapter) {
        if (selectUserShareGroupAdapter == null) {
            throw null;
        }
        this.$outer = selectUserShareGroupAdapter;
    }

}
