package com.cydelor.service;

import com.cydelor.model.UserData;

import scala.collection.Seq;

/** The users a search found, in the order they are shown. */
public final class SearchResults {
    private final Seq<UserData> users;

    public SearchResults(Seq<UserData> users) {
        this.users = users;
    }

    public Seq<UserData> users() {
        return users;
    }
}
