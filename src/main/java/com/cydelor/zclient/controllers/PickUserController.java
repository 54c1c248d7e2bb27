package com.cydelor.zclient.controllers;

import com.cydelor.model.UserId;

import java.util.LinkedHashSet;
import java.util.Set;

/** The users picked on the people picker (for a new conversation); cleared when the account goes. */
public final class PickUserController {
    private final Set<UserId> selectedUsers = new LinkedHashSet<>();

    /** Clears the pick. */
    public synchronized void reset() {
        selectedUsers.clear();
    }
}
