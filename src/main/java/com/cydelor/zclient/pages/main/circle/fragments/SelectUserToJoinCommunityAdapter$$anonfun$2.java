/*
 * Applied to each (current user, search state) pair coming from the adapter's signal, and updates
 * the adapter from it. It logs a fixed marker line under the adapter's log tag and stores the
 * user. It then replaces the adapter's user list, either with the non-hidden users of a Users
 * result or with an empty list for any other state. Finally it calls updateItems, and it returns
 * Unit.
 */
package com.cydelor.zclient.pages.main.circle.fragments;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;


import com.cydelor.model.UserData;
import com.cydelor.service.SearchResults;
import com.cydelor.zclient.search.SearchController;
import com.cydelor.zclient.search.SearchController$SearchUserListState$;

import scala.MatchError;
import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.immutable.Nil$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class SelectUserToJoinCommunityAdapter$$anonfun$2 extends AbstractFunction1<Tuple2<Option<UserData>, SearchController.SearchState>, BoxedUnit> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final SelectUserToJoinCommunityAdapter $outer;

    public SelectUserToJoinCommunityAdapter$$anonfun$2(SelectUserToJoinCommunityAdapter $outer) {
        this.$outer = $outer;
    }

    public final BoxedUnit apply(Tuple2<Option<UserData>, SearchController.SearchState> tuple) {
        if (tuple == null) {
            // A null pair cannot be split into user and state, so it fails with MatchError.
            throw new MatchError(tuple);
        }
        Option<UserData> selfUser = tuple._1();
        SearchController.SearchState users = tuple._2();
        // Logs the fixed text "-----" with no arguments, marking each update in the log.
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"-----"}))), (Seq) Nil$.MODULE$), this.$outer.logTag());
        // Stored before the list and before updateItems, so the refresh sees the user that matches
        // this state.
        this.$outer.setCurrentUser(selfUser);
        // Only a user result list fills the adapter; hidden users are left out
        if (users instanceof SearchController$SearchUserListState$.Users) {
            SearchResults results = ((SearchController$SearchUserListState$.Users) users).results();
            this.$outer.setUsers((Seq) results.users().filter(new SelectUserToJoinCommunityAdapter$$anonfun$2$$anonfun$apply$2(this)));
        } else {
            // Any state other than a user list clears the list rather than keeping earlier
            // results.
            this.$outer.setUsers(Seq$.MODULE$.empty());
        }
        // Called after both setters, so the refresh uses the new user and the new list together.
        this.$outer.updateItems();
        return BoxedUnit.UNIT;
    }
}
