/*
 * Glide request listener for PictureDrawable loads that puts the target ImageView on a software
 * layer once a picture arrives and takes the layer off again when the load fails. Both callbacks
 * return false, so Glide still does its own handling afterwards.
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

public class SvgSoftwareLayerListener implements RequestListener<PictureDrawable> {
  /**
   * Both callbacks cast the target to ImageViewTarget, so this listener only fits requests loaded
   * into an ImageView; any other Target throws ClassCastException.
   */
  @Override
  public boolean onLoadFailed(GlideException glideException, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
    ((ImageViewTarget<PictureDrawable>) target).getView().setLayerType(View.LAYER_TYPE_NONE, null);
    
    return false;
  }
  
  @Override
  public boolean onResourceReady(PictureDrawable pictureDrawable, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
    ((ImageViewTarget<PictureDrawable>) target).getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    
    return false;
  }
}
