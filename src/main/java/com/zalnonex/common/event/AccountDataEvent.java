/*
 * Event object holding a single public user id, set by its constructor.
 */
package com.zalnonex.common.event;

public class AccountDataEvent {
    public String userId;
    public AccountDataEvent(String userId) {
        this.userId = userId;
    }
}
