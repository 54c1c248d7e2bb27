package com.zalnonex.house.utils;

/**
 * An enumeration for stat.
 */
public enum MediasoupState {
    /**
     * Adds join outcomes (JOINSUC, JOINFAIL) and P2PFAIL to the plain connection states.
     */
    NEW,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    JOINSUC,
    JOINFAIL,
    P2PFAIL,
    CLOSED
}
