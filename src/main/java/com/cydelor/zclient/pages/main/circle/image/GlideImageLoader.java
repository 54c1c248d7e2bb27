/*
 * Wraps Glide behind one lazily created instance. load and loadWithListener apply the given
 * RequestOptions to a URL, and loadCropped builds center-crop options first. loadFit adds
 * ScaleCropTransformation and a listener that picks the PhotoView's scale type by comparing the
 * image's scaled height with the screen height.
 */
package com.cydelor.zclient.pages.main.circle.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zalnonex.common.utils.ScreenUtils;
import com.picture.photoview.PhotoView;

public class GlideImageLoader {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static GlideImageLoader instance;

    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * A resource id of 0 or less means no placeholder or error drawable is set.
     */
    private RequestOptions buildOptions(int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        options.centerInside();
        if (placeholder > 0) {
            options.placeholder(placeholder);
        }
        if (error > 0) {
            options.error(error);
        }
        return options;
    }

    public void load(ImageView imageView, RequestOptions options, String url) {
        Glide.with(imageView)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void loadWithListener(ImageView imageView, RequestOptions options, String url,
            RequestListener listener) {
        Glide.with(imageView)
                .load(url)
                .apply(options)
                .listener(listener)
                .into(imageView);
    }

    public void loadCropped(ImageView imageView, String url, int placeholder, int error) {
        // Each returned options object is kept and used for the next call.
        RequestOptions options = RequestOptions.centerCropTransform();
        if (placeholder > 0) {
            options = options.placeholder(placeholder);
        }
        if (error > 0) {
            options = options.error(error);
        }
        load(imageView, options, url);
    }

    public void loadFit(final PhotoView photoView, String url, int placeHolder, int error) {
        Context context = photoView.getContext();
        // Screen size is read once, before the request starts. The listener compares against these
        // values.
        final float screenWidth = ScreenUtils.getScreenWidth(context);
        final float screenHeight = ScreenUtils.getScreenHeight(context);
        RequestOptions options = buildOptions(placeHolder, error);
        options.centerCrop();
        options.transforms(new ScaleCropTransformation());
        loadWithListener(photoView, options, url, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                    boolean isFirstResource) {
                // On failure, FIT_CENTER is used so the error drawable fits the view.
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                    DataSource dataSource, boolean isFirstResource) {
                // The cast holds because a URL loaded into an ImageView yields a Drawable.
                return applyScaleType((Drawable) resource, model, target, dataSource,
                        isFirstResource);
            }

            public boolean applyScaleType(Drawable resource,
                    Object model, Target<Drawable> target,
                    DataSource dataSource,
                    boolean isFirstResource) {
                float width = resource.getIntrinsicWidth();
                float height = resource.getIntrinsicHeight();
                // Scales the image to the screen width and checks the resulting height. On a
                // 1080x1920 screen, a 500x1000 image gives scale 2.16 and height 2160, which is
                // above 1920, so it uses CENTER_INSIDE. A 1000x500 image gives height 540, so it
                // uses FIT_CENTER.
                float scale = screenWidth / width;
                int newH = (int) (scale * height);
                if (newH > screenHeight) {
                    photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                // Returning false lets Glide still put the drawable into the view.
                return false;
            }
        });
    }
}
