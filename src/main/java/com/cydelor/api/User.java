package com.cydelor.api;

/**
 * A user as the UI sees them.
 */
public interface User {

    /**
     * The connection between the self user and another user.
     */
    enum ConnectionStatus {
        UNCONNECTED, PENDING_FROM_USER, PENDING_FROM_OTHER, ACCEPTED, BLOCKED, IGNORED, SELF, CANCELLED
    }
}
