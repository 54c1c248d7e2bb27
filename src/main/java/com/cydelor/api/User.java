package com.cydelor.api;

/**
 * A user as the UI sees them.
 */
public interface User {

    /**
     * The connection between the self user and another user.
     */
    enum ConnectionStatus {
        UNCONNECTED, ACCEPTED, BLOCKED, SELF
    }
}
