package com.zalnonex.house.utils;

/**
 * An enumeration for stat.
 */
public enum ConnectionState {
    /**
     * Unlike PeerState, this has a COMPLETED step between CONNECTED and DISCONNECTED.
     */
    NEW,
    CONNECTING,
    CONNECTED,
    COMPLETED,
    DISCONNECTED,
    CLOSED
}
