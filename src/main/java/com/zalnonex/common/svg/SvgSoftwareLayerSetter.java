/*
 * Glide listener for PictureDrawable loads that sets the target ImageView's layer type: software
 * when the drawable is ready, and none again when the load fails.
 */
package com.zalnonex.common.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target,
                                boolean isFirstResource) {
        // The cast assumes the listener is only attached to loads into an ImageView target; any
        // other target throws ClassCastException.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        // Returning false lets Glide go on with its own failure handling, such as showing the
        // error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        // Draws the view through a software layer so the PictureDrawable is rendered on a software
        // canvas; returning false still lets Glide set the drawable on the view.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
