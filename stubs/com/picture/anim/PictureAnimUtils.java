/* Stand-in for the media-picker fork's anim.PictureAnimUtils: loads an animation resource. */
package com.picture.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class PictureAnimUtils {
    private PictureAnimUtils() {
    }

    public static Animation loadAnimation(Context context, int animRes) {
        return AnimationUtils.loadAnimation(context, animRes);
    }
}
