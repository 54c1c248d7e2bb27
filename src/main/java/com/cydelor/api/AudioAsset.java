package com.cydelor.api;

/**
 * A piece of audio that can be sent or posted.
 */
public interface AudioAsset {
}
