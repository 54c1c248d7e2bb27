/* Stand-in for the camera library com.cameralibrary (a device camera SDK): the camera or the microphone could not be opened. */
package com.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void onAudioPermissionError();
}
