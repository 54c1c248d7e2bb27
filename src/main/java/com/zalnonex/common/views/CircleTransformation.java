/*
 * A Glide bitmap transformation that crops each picture to a circle. It has no settings, so every
 * instance counts as the same transformation for Glide's caches.
 */
package com.zalnonex.common.views;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** A Glide transformation that shows a picture cut to a circle (round avatars). */
public class CircleTransformation extends BitmapTransformation {
    /**
     * These bytes are the whole disk cache key contribution, so they must change if the output
     * ever does.
     */
    private static final byte[] ID = "com.zalnonex.common.views.CircleTransformation".getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal, so the memory cache shares results between them.
        return o instanceof CircleTransformation;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals.
        return CircleTransformation.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
