package com.cydelor.zclient.participants;

/** Where a user's page was opened from. */
public enum UserRequester {
    CONVERSATION
}
