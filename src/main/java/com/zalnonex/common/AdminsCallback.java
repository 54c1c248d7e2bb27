package com.zalnonex.common;

import com.cydelor.model.UserData;

import scala.collection.IndexedSeq;

/**
 * Told when ConversationSharer has loaded a set of users (a group's admins): the users, or that
 * none was found.
 */
public interface AdminsCallback {
    void onUsersLoaded(IndexedSeq<UserData> users);

    void onNoUsers();
}
