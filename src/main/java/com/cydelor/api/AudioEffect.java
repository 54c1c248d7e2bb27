package com.cydelor.api;

/**
 * A voice filter applied to recorded audio.
 */
public enum AudioEffect {
    NONE
}
