package com.cydelor.api;

/**
 * Whether a device (or all devices of a conversation) has been verified by the user.
 */
public enum Verification {
    UNKNOWN, VERIFIED, UNVERIFIED
}
