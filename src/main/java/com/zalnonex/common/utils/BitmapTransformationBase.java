/*
 * Glide Transformation base class that checks the requested size, replaces Target.SIZE_ORIGINAL
 * with the source bitmap's own width or height, and hands the bitmap and Glide's shared BitmapPool
 * to a subclass's transformBitmap. It then wraps the returned bitmap as the Glide resource it
 * gives back.
 */
package com.zalnonex.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public abstract class BitmapTransformationBase implements Transformation<Bitmap> {

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource,
                                            int outWidth, int outHeight) {
        // isValidDimensions accepts each side only if it is positive or equal to
        // Target.SIZE_ORIGINAL, so a width of 0 or -5 throws here.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();

        // Example: with an 800x600 source, outWidth SIZE_ORIGINAL and outHeight 300, the subclass
        // gets width 800 and height 300.
        int width = (outWidth == Target.SIZE_ORIGINAL) ? toTransform.getWidth() : outWidth;
        int height = (outHeight == Target.SIZE_ORIGINAL) ? toTransform.getHeight() : outHeight;

        Bitmap transformed = transformBitmap(context.getApplicationContext(), bitmapPool, toTransform, width, height);

        final Resource<Bitmap> result;
        // When the subclass returns the very same bitmap, the input resource is reused; wrapping
        // it again would create two resources that both hand that bitmap back to the pool.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = BitmapResource.obtain(transformed, bitmapPool);
        }

        return result;
    }

    /**
     * Subclasses may take reusable bitmaps from pool; width and height arrive with SIZE_ORIGINAL
     * already replaced.
     */
    protected abstract Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool,
                                              @NonNull Bitmap bitmap, int width, int height);


}
