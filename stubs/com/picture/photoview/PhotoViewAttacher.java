/*
 * Stand-in for the media-picker fork's photoview.PhotoViewAttacher: adds tap handling and zoom
 * levels to an ImageView (a tap reports the position relative to the view, 0..1).
 */
package com.picture.photoview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;
    private float minScale = 1f, midScale = 1.75f, maxScale = 3f;
    private OnPhotoTapListener photoTapListener;

    @SuppressLint("ClickableViewAccessibility")
    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && photoTapListener != null && v.getWidth() > 0 && v.getHeight() > 0) {
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView, event.getX() / v.getWidth(), event.getY() / v.getHeight());
                }
                return true;
            }
        });
    }

    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        this.minScale = minimumScale;
        this.midScale = mediumScale;
        this.maxScale = maximumScale;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /** Re-reads the drawable after it changed. */
    public void update() {
        imageView.invalidate();
    }
}
