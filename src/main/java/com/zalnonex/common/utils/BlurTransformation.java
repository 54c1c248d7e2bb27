/*
 * Glide transformation that blurs cheaply: it first draws the image shrunk by the sampling factor
 * into a pooled ARGB_8888 bitmap, then passes that smaller bitmap to BitmapCompressor.blur. radius
 * and sampling feed equals, hashCode and the disk-cache key, so Glide can tell instances with
 * different settings apart.
 */
package com.zalnonex.common.utils;

import com.zalnonex.secret.sub.swipbackact.log.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.zalnonex.common.utils.image.BitmapCompressor;

import java.security.MessageDigest;


public class BlurTransformation extends BitmapTransformationBase {

    private int radius;
    private int sampling;
    private boolean highQuality;

    public BlurTransformation(int radius, int sampling, boolean highQuality) {
        this.radius = radius;
        this.sampling = sampling;
        this.highQuality = highQuality;
    }

    @Override
    protected Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool,
                                     @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        long start = System.currentTimeMillis();
        // Integer division, so a 1000x600 source with sampling 4 gives a 250x150 bitmap; sampling
        // 0 throws ArithmeticException.
        int scaledWidth = toTransform.getWidth() / sampling; //降采样
        int scaledHeight = toTransform.getHeight() / sampling;
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling fits the whole source, drawn at 0,0, into the smaller
        // bitmap; FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // Passes 0.3 and the radius scaled by the same 0.3, so radius 25 becomes 7.5; the log call
        // then records the elapsed milliseconds since start.
        Bitmap bitmap1 = BitmapCompressor.blur(bitmap, 0.3f, radius * 0.3f, highQuality);
        Logger2.log("高斯模糊耗时：：：", String.valueOf(System.currentTimeMillis() - start));
        return bitmap1;
    }

    @Override public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return other.radius == radius && other.sampling == sampling;
        }
        return false;
    }

    @Override public int hashCode() {
        // Example: radius 25 and sampling 4 give ID.hashCode() + 25000 + 40.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation.1";

    @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET is the UTF-8 charset from Glide's Key interface; this string has to change
        // whenever the output would, or cached results from different settings get mixed up.
        messageDigest.update((ID + "radius=" + radius + ",sampling=" + sampling).getBytes(CHARSET));
    }
}
