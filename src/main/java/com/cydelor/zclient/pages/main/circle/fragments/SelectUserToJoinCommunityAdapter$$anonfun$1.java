/*
 * Turns a current-user Option into a signal of (user, search state) pairs. It maps the adapter's
 * searchState signal through a function holding that user, so each new state comes out paired with
 * the user given here.
 */
package com.cydelor.zclient.pages.main.circle.fragments;

import com.cydelor.model.UserData;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.search.SearchController;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class SelectUserToJoinCommunityAdapter$$anonfun$1 extends AbstractFunction1<Option<UserData>, Signal<Tuple2<Option<UserData>, SearchController.SearchState>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Supplies the searchState signal that apply maps over.
     */
    private final SelectUserToJoinCommunityAdapter $outer;

    public SelectUserToJoinCommunityAdapter$$anonfun$1(SelectUserToJoinCommunityAdapter $outer) {
        this.$outer = $outer;
    }

    public final Signal<Tuple2<Option<UserData>, SearchController.SearchState>> apply(Option<UserData> user) {
        // Pairs the current user with every new search state
        return this.$outer.searchState().map(new SelectUserToJoinCommunityAdapter$$anonfun$1$$anonfun$apply$1(this, user));
    }
}
