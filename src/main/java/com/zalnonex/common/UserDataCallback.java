package com.zalnonex.common;

import com.cydelor.model.UserData;

/**
 * Told when ConversationSharer has loaded a user: the user, or that there is none.
 */
public interface UserDataCallback {
    void onUserLoaded(UserData userData);

    void onUserMissing();
}
