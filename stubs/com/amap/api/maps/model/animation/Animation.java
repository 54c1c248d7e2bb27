// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.animation): a marker animation.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    protected long duration = 250;
    protected Interpolator interpolator;
    private AnimationListener listener;

    public void setDuration(long duration) { this.duration = duration; }
    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }
    public void setAnimationListener(AnimationListener listener) { this.listener = listener; }

    /** Runs the animation to its end at once (the stand-in map draws no frames). */
    public void finish() {
        if (listener != null) {
            listener.onAnimationStart();
            listener.onAnimationEnd();
        }
    }
}
