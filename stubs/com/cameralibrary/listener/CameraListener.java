/* Stand-in for the camera library com.cameralibrary (a device camera SDK): the captured photo or recorded video. */
package com.cameralibrary.listener;

import android.graphics.Bitmap;

public interface CameraListener {
    void onPhotoCaptured(Bitmap bitmap);

    void onVideoRecorded(String path, Bitmap firstFrame);
}
