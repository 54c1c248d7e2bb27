/*
 * Pairs one current-user Option, fixed at construction, with each search state it receives,
 * returning Tuple2(user, state). The outer function passed to the constructor is not kept.
 */
package com.cydelor.zclient.pages.main.circle.fragments;

import com.cydelor.model.UserData;
import com.cydelor.zclient.search.SearchController;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class SelectUserToJoinCommunityAdapter$$anonfun$1$$anonfun$apply$1 extends AbstractFunction1<SearchController.SearchState, Tuple2<Option<UserData>, SearchController.SearchState>> implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Captured once and reused unchanged in every pair.
     */
    private final Option curUser$1;

    public final Tuple2<Option<UserData>, SearchController.SearchState> apply(SearchController.SearchState results) {
        return new Tuple2(this.curUser$1, results);
    }

    public SelectUserToJoinCommunityAdapter$$anonfun$1$$anonfun$apply$1(SelectUserToJoinCommunityAdapter$$anonfun$1 $outer, Option curUser) {
        super();
        this.curUser$1 = curUser;
    }
}
