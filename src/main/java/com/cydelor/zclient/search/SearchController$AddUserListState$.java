/*
 * The two states of the add-user list: a single shared NoUsers value, and Users, which carries the
 * users found.
 */
package com.cydelor.zclient.search;

import com.cydelor.model.UserData;

import scala.collection.Seq;

/** The states of {@link SearchController.AddUserListState}. */
public final class SearchController$AddUserListState$ {
    public static final SearchController$AddUserListState$ MODULE$ = new SearchController$AddUserListState$();

    /** Nothing matches the filter. */
    public static final SearchController.AddUserListState NoUsers = new SearchController.AddUserListState() {
    };

    private SearchController$AddUserListState$() {
    }

    /** Users were found. */
    public static final class Users implements SearchController.AddUserListState {
        private final Seq<UserData> users;

        public Users(Seq<UserData> users) {
            this.users = users;
        }

        public Seq<UserData> users() {
            return users;
        }
    }
}
