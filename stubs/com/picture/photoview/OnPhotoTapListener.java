/* Stand-in for the media-picker fork's photoview: a tap on the shown photo. */
package com.picture.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
