/*
 * A Glide bitmap transformation that resizes the bitmap to the requested width while keeping its
 * aspect ratio. It returns the input untouched when the bitmap already has the requested size.
 */
package com.cydelor.zclient.pages.main.circle.image;

import android.graphics.Bitmap;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class ScaleCropTransformation extends BitmapTransformation {

    private static final Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
            int outHeight) {
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }
        float targetW = outWidth;
        float scale = targetW / toTransform.getWidth();
        // newW equals outWidth up to float rounding, and outHeight is ignored. For example, a
        // 400x300 bitmap with outWidth 800 gives scale 2.0 and an 800x600 result. Because the
        // target keeps the source's aspect ratio, centerCrop here scales without cutting anything
        // away.
        int newW = (int) (scale * toTransform.getWidth());
        int newH = (int) (scale * toTransform.getHeight());
        return TransformationUtils.centerCrop(pool, toTransform, newW, newH);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
