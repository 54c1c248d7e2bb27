package com.zalnonex.house.utils;

/**
 * An enumeration for stat.
 */
public enum PeerState {
    /**
     * Smallest state set, with no CONNECTING step: NEW, CONNECTED, DISCONNECTED, CLOSED.
     */
    NEW,
    CONNECTED,
    DISCONNECTED,
    CLOSED
}
