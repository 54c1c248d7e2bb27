/*
 * Holds the two states a user search can end in: NoUsers, one instance shared by every empty
 * result, and Users, which carries the SearchResults found.
 */
package com.cydelor.zclient.search;

import com.cydelor.service.SearchResults;

/** The states of {@link SearchController.SearchUserListState}. */
public final class SearchController$SearchUserListState$ {
    public static final SearchController$SearchUserListState$ MODULE$ = new SearchController$SearchUserListState$();

    /** Nothing matches the filter. */
    public static final SearchController.SearchUserListState NoUsers = new SearchController.SearchUserListState() {
    };

    private SearchController$SearchUserListState$() {
    }

    /** Users were found. */
    public static final class Users implements SearchController.SearchUserListState {
        /**
         * Set once in the constructor; the results this state hands to whoever shows the list.
         */
        private final SearchResults results;

        public Users(SearchResults results) {
            this.results = results;
        }

        public SearchResults results() {
            return results;
        }
    }
}
