/*
 * Stand-in for the media-picker fork's photoview.DragPhotoView: a photo that is dragged down to
 * leave; letting go after a drag past a quarter of its height reports the exit.
 */
package com.picture.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DragPhotoView extends PhotoView {
    public interface OnExitListener {
        void onExit(DragPhotoView view, float x, float y, float w, float h);
    }

    private float minScale = 0.5f;
    private float downY;
    private OnExitListener exitListener;

    public DragPhotoView(Context context) {
        super(context);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setOnExitListener(OnExitListener listener) {
        this.exitListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press and lift points are compared; the photo doesn't follow the finger or
        // shrink during the drag, and PhotoView's pinch zoom is not handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                if (exitListener != null && getHeight() > 0 && dy > getHeight() / 4f) {
                    exitListener.onExit(this, getTranslationX(), dy, getWidth() * minScale, getHeight() * minScale);
                    return true;
                }
                return performClick();
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
