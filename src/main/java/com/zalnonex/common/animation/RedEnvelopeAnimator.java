package com.zalnonex.common.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * The red-packet dialogs' entrance: the envelope grows from nothing to its size, with a slight
 * overshoot, while it fades in.
 */
public class RedEnvelopeAnimator {
    private final Context context;

    public RedEnvelopeAnimator(Context context) {
        this.context = context;
    }

    public void animateIn(View view, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(duration);
        set.start();
    }
}
