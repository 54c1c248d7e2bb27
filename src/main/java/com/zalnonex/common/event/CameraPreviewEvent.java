/*
 * Empty event class with no fields; its type alone is the signal.
 */
package com.zalnonex.common.event;

public class CameraPreviewEvent {
}
