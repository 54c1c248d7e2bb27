package com.cydelor.api;

/**
 * Audio the user recorded on this device.
 */
public interface RecordedAudioAsset extends AudioAsset {
}
