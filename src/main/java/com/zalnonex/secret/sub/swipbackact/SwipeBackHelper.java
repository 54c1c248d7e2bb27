package com.zalnonex.secret.sub.swipbackact;

import android.app.Activity;
import android.view.MotionEvent;

import com.zalnonex.secret.sub.swipbackact.listener.SwipeFinishListener;

/**
 * Swipe-back for one activity: a drag that starts at the left edge and ends past a third of the
 * window's width finishes the activity and tells the finish listener.
 */
public class SwipeBackHelper {
    private static final float EDGE_DP = 24f;

    private final Activity activity;
    private boolean enabled;
    private SwipeFinishListener swipeFinishListener;
    private boolean tracking;
    private float startX;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) tracking = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSwipeFinishListener(SwipeFinishListener listener) {
        this.swipeFinishListener = listener;
    }

    /** Follows a touch of the window; true when the touch finished the activity. */
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return false;
        int width = activity.getWindow().getDecorView().getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float edge = EDGE_DP * activity.getResources().getDisplayMetrics().density;
                tracking = event.getX() <= edge;
                startX = event.getX();
                return false;
            case MotionEvent.ACTION_UP:
                boolean finish = tracking && width > 0 && event.getX() - startX > width / 3f;
                tracking = false;
                if (finish) {
                    activity.finish();
                    if (swipeFinishListener != null) swipeFinishListener.onFinish();
                }
                return finish;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                return false;
            default:
                return false;
        }
    }
}
